/*
 * Reports the outcome of an upload request to a listener that is stored as UploadListener and cast
 * to UploadCallback at each use. HTTP-level failures go to ErrorReporter after the listener is
 * told; JSON replies never do. A null reply produces no callback at all.
 */
package app.sync;

import java.text.NumberFormat;

import org.json.JSONObject;

import app.codec.UploadListener;
import error.HttpError;
import http.HttpRequest;
import listeners.JsonResponseListener;
import recordings.UploadCallback;
import reporting.ErrorReporter;

/**
 * Passes a reply that has "result" and no "error" to onUploaded, and any other reply's "error" to
 * onUploadError. An exception thrown from onUploaded goes to onUploadError with its message.
 */
public final class ReplyHandler implements JsonResponseListener {
    public final long startNanos;
    public final HttpRequest request;
    public final UploadListener listener;

    /**
     * The listener arrives typed as UploadCallback, which is what lets the casts to UploadCallback
     * below succeed.
     */
    public ReplyHandler(
            long startNanos, final String tag, final HttpRequest request,
            UploadCallback listener) {
        this.startNanos = startNanos;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        UploadListener listener = this.listener;
        // Elapsed time runs from the startNanos taken by the sender just before execute.
        long durationNanos = System.nanoTime() - startNanos;
        request.getUrl();
        NumberFormat.getInstance().format(durationNanos);

        if(response != null) {

            try {
                // A reply that contains "error" or lacks "result" is a failed upload.
                if(response.has("result") && !response.has("error")) {
                    if(listener != null) {
                        ((UploadCallback) listener).onUploaded(response);
                    }
                } else if(listener != null) {
                    ((UploadCallback) listener).onUploadError(response.optString("error"));
                }
            } catch (Exception e1) {
                // An exception thrown by onUploaded also lands here, so one reply can bring
                // onUploaded and then onUploadError.
                if(listener != null) {
                    String message = e1.getMessage();
                    ((UploadCallback) listener).onUploadError(message);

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

        UploadListener listener = this.listener;
        // The listener is told before the error is reported, so a throw from onUploadError skips
        // ErrorReporter.
        if(listener != null) {
            String message = error.getMessage();
            ((UploadCallback) listener).onUploadError(message);
        }
        ErrorReporter.report(error);
    }
}
