package request;

import error.HttpError;

/**
 * Callback for a request whose reply is plain text. Implementers take the text in
 * onResponse(String) or submitQuery(String), and the error in onError or onResponse(HttpError);
 * the request calls onResponse(String) and onError, which pass on to the other names.
 */
public interface StringResponseListener {

    default void onResponse(String response) {
        submitQuery(response);
    }

    default void submitQuery(String result) {
    }

    default void onError(HttpError error) {
        onResponse(error);
    }

    default void onResponse(HttpError error) {
    }
}
