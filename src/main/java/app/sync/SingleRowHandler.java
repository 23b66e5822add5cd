/*
 * Reduces the reply of sendCommand to one JSONObject for a JsonResponseHandler. A paged reply
 * yields its first row, any other non-empty reply is passed whole, and an empty reply yields a new
 * empty object. Null replies, exceptions and transport failures all end in the handler's onStart
 * instead of fromJson. Transport failures are also sent to ErrorReporter.
 */
package app.sync;

import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import app.codec.ActionCallback;
import app.codec.JsonResponseHandler;
import error.HttpError;
import http.HttpRequest;
import listeners.JsonResponseListener;
import reporting.ErrorReporter;

public final class SingleRowHandler implements JsonResponseListener {

    public final long startNanos;
    public final HttpRequest request;
    public final ActionCallback listener;
    public final JsonResponseHandler callback;

    public SingleRowHandler(
            long startNanos, final String tag, final HttpRequest request,
            ActionCallback listener, JsonResponseHandler callback) {
        this.startNanos = startNanos;
        this.request = request;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        long durationNanos = System.nanoTime() - startNanos;
        request.getUrl();
        NumberFormat.getInstance().format(durationNanos);

        JsonResponseHandler callback = this.callback;

        if(response != null) {
            try {
                ActionCallback listener = this.listener;
                if(listener != null) {
                    // The listener completes before the reply is inspected, so it fires even for
                    // replies that then fail to parse.
                    listener.onComplete();
                }

                JSONObject active = new JSONObject();

                // Paged responses hand over their first row
                if(response.has("rows") && response.has("total_rows") && response.getInt("total_rows") >= 0) {
                    JSONArray rows = response.getJSONArray("rows");
                    // An empty "rows" array makes getJSONObject(0) throw, which lands in the catch
                    // and calls onStart instead of fromJson.
                    active = rows.getJSONObject(0);
                } else if(response.length() > 0) {
                    // Any other non-empty response is passed on as it is
                    active = response;
                }

                // For {}, length is 0, so fromJson receives the new empty object rather than the
                // reply itself.
                if(callback != null) {
                    callback.fromJson(active);
                }
            } catch (Exception e) {
                if(callback != null) {
                    String message = e.getMessage();
                    callback.onStart();
                }
            }
        } else {
            if(callback != null) {
                callback.onStart();
            }
        }
    }

    @Override
    public void onError(HttpError error) {
        long durationNanos = System.nanoTime() - startNanos;
        request.getUrl();
        NumberFormat.getInstance().format(durationNanos);

        JsonResponseHandler callback = this.callback;
        if(callback != null) {
            String message = error.getMessage();
            callback.onStart();

        }
        ErrorReporter.report(error);
    }
}
