package listeners;

import org.json.JSONObject;

import error.HttpError;

/**
 * Callback for a request whose reply is a JSON object. Implementers name the success callback
 * onResponse or onSuccess; the request calls onResponse, which passes on to onSuccess.
 */
public interface JsonResponseListener {

    default void onResponse(JSONObject response) {
        onSuccess(response);
    }

    default void onSuccess(JSONObject response) {
    }

    void onError(HttpError error);
}
