package stream;

/** How a confetti stream is emitted: how long, how many at most (-1: no limit), particles per millisecond. */
public final class StreamEmitter {
    public int maxParticles = -1;
    public long durationMs;
    public float perMillis;
}
