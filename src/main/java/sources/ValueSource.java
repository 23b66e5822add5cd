package sources;

/** Told once the values it supplies may be read. */
public interface ValueSource {
    void onReady();
}
