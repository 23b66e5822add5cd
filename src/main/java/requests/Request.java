package requests;

/** A request that errors.RequestBuilder builds. */
public interface Request {
}
