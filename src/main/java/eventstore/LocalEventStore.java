package eventstore;

/** The local store of events waiting to be sent. */
public final class LocalEventStore {
    private LocalEventStore() {
    }

    /** Maps a query result (a Cursor) to a value. */
    public interface QueryFunction {
        Object apply(Object input);
    }
}
