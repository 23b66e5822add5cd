package extractor;

/** Seeking in a stream by binary search. */
public final class Seeker {
    private Seeker() {
    }

    /** Turns a time in microseconds into the value searched for (for FLAC, a sample number). */
    public interface TimestampConverter {
        long scaleTimestamp(long timeUs);
    }
}
