package http;

/**
 * The status line of a finished request, handed to a {@link listener.ResponseListener}.
 */
public class HttpResponse {

    public final int statusCode;
    public final String message;
    public final String url;

    public HttpResponse(int statusCode, String message, String url) {
        this.statusCode = statusCode;
        this.message = message;
        this.url = url;
    }

    @Override
    public String toString() {
        return statusCode + " " + message + " " + url;
    }
}
