package payload;

/** The data that comes with a tracked event. */
public final class EventData {
}
