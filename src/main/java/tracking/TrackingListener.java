package tracking;

/** Receives tracked events; reset() clears its state, release() frees it. */
public interface TrackingListener {
    void reset();

    void release();

    final class EventInfo {
    }
}
