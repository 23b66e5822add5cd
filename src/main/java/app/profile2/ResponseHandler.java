package app.profile2;

import org.json.JSONObject;

import error.HttpError;
import listeners.JsonResponseListener;

/** Reads the server's reply to a session submit: {"error": ...} on failure. */
public final class ResponseHandler implements JsonResponseListener {
    public final SubmitCallback callback;

    public ResponseHandler(SubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response.has("error")) callback.onMessage(response.optString("error"));
        else callback.onSubmitted(response);
    }

    @Override
    public void onError(HttpError error) {
        // not sent: kept as an offline session to sync later
        callback.onMessage("nointernet");
    }
}
