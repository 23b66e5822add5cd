package app.loader;

import app.rules.details.RuleLoadCallback;

import org.json.JSONArray;

import network.JsonArrayResponseListener;
import error.HttpError;

/**
 * Notification-only handler that reports progress and passes the
 * response on to the listener.
 */
public final class JsonResultHandler1to100 implements JsonArrayResponseListener {
    /**
     * Listener notified of progress and results.
     */
    public final SyncManager.SyncListener listener;
    /**
     * Progress value at the start of this step.
     */
    public final int startProgress;
    /**
     * Progress value at the end of this step.
     */
    public final int endProgress;

    /**
     * Creates a handler for a 1-100 progress sync step.
     *
     * @param listener listener that receives progress updates
     */
    public JsonResultHandler1to100(RuleLoadCallback listener) {
        // RuleLoadCallback must be a SyncManager.SyncListener for this assignment to compile.
        this.listener = listener;
        startProgress = 1;
        endProgress = 100;
    }

    /**
     * Handles a successful response and notifies the listener.
     *
     * @param data parsed JSON response data
     */
    @Override
    public final void onSuccess(JSONArray data) {
        try {
            data.toString();
            if (listener != null) {
                // Integer midpoint: (100 - 1) / 2 + 1 = 50.
                listener.onProgress(startProgress + (endProgress - startProgress) / 2);
            }
            // No SyncManager step runs between the two progress reports, 50 and 100.
            if (listener != null) {
                listener.onProgress(endProgress);
                listener.onSuccess(data);
            }
        } catch (Exception e) {
            // A throw from listener.onSuccess also lands here, so onError can follow onSuccess.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            String message = e.getMessage();
            // The exception is rethrown after the listener is told.
            throw e;
        }
    }

    /**
     * Called when the request fails.
     *
     * @param error HTTP error descriptor
     */
    @Override
    public final void onError(HttpError error) {
        if (listener != null) {
            listener.onError(error.getMessage());
        }
    }
}
