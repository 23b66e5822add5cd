package errors;

/** How a RequestBuilder's request fetches. */
public interface RequestType {
}
