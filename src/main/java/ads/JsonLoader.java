package ads;

/** A JSON loader that subscribes to an async.Dispatcher. */
public interface JsonLoader {
}
