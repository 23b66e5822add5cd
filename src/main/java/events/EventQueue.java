package events;

/** A queue of events handed to listeners. */
public final class EventQueue {
    public interface Event {
        void onResult(Object listener);
    }
}
