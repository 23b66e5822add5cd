package network;

import org.json.JSONArray;

import error.HttpError;

/** Callback for a request whose reply is a JSON array. */
public interface JsonArrayResponseListener {

    void onSuccess(JSONArray data);

    void onError(HttpError error);
}
