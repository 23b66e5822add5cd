/*
 * Delivers the reply of sendUpdateData to its n_2 callback. A reply with "result" and no "error"
 * goes to onReply, and any reply with "error" goes to onError with that text. A transport failure
 * goes to onError with its message and then to ErrorReporter. A reply with neither key, or a null
 * reply, produces no callback.
 */
package app.sync;

import androidx.activity.n_2;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

import error.HttpError;
import http.HttpRequest;
import listeners.JsonResponseListener;
import reporting.ErrorReporter;

public final class ResultErrorHandler implements JsonResponseListener {

    public final long startNanos;
    public final HttpRequest request;
    public final n_2 callback;

    public ResultErrorHandler(
            long startNanos, final String tag, final HttpRequest request,
            n_2 callback) {
        this.startNanos = startNanos;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        n_2 callback = this.callback;
        long durationNanos = System.nanoTime() - startNanos;
        request.getUrl();
        NumberFormat.getInstance().format(durationNanos);

        if(response != null) {

            try {
                // An exception thrown by onReply is swallowed, and the "error" check below still
                // runs. For example, {"result":1,"error":"x"} skips onReply but reaches
                // onError("x").
                if(response.has("result") && !response.has("error")) {
                    if(callback != null) {
                        callback.onReply(response);
                    }
                }
            } catch (Exception e1) {

            }

            if(response.has("error")) {
                if(callback != null) {
                    try {
                        String error = response.getString("error");
                        callback.onError(error);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            String responseValue = response.toString();
        }
    }

    @Override
    public void onError(HttpError error) {
        long durationNanos = System.nanoTime() - startNanos;
        request.getUrl();
        NumberFormat.getInstance().format(durationNanos);

        n_2 callback = this.callback;
        // The callback runs before ErrorReporter, so a throw from onError skips the report.
        if(callback != null) {
            String message = error.getMessage();
            // onError gets both the response's "error" text and the HTTP error message.
            callback.onError(message);

        }
        ErrorReporter.report(error);
    }
}
