package error;

/**
 * A failed HTTP request as the response listeners receive it: a network failure (statusCode 0),
 * a reply with a non-2xx status, or a reply that could not be parsed.
 */
public class HttpError extends Exception {

    /** the failure text: the exception message or the server's reply */
    public final String message;
    /** the HTTP status, 0 when no reply arrived */
    public final int statusCode;

    public HttpError(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
        this.message = message;
    }
}
