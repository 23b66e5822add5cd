package async;

/** Told by an async.Dispatcher when it dispatches. */
public interface DispatchCallback {
}
