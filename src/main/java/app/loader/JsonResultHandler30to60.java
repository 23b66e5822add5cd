package app.loader;

import home.PreloadDownloadCallback;

import org.json.JSONArray;

import network.JsonArrayResponseListener;
import error.HttpError;

/**
 * Listener that forwards a JSON array response to the sync manager
 * and reports progress.
 */
public final class JsonResultHandler30to60 implements JsonArrayResponseListener {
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
     * Creates a handler for a 30-60 progress sync step.
     *
     * @param listener listener that receives progress updates
     */
    public JsonResultHandler30to60(PreloadDownloadCallback listener) {
        // PreloadDownloadCallback must be a SyncManager.SyncListener for this assignment to
        // compile.
        this.listener = listener;
        startProgress = 30;
        endProgress = 60;
    }

    /**
     * Handles a successful response and passes it to the sync manager.
     *
     * @param data parsed JSON response data
     */
    @Override
    public final void onSuccess(JSONArray data) {
        try {
            data.toString();
            if (listener != null) {
                // Integer midpoint: (60 - 30) / 2 + 30 = 45.
                listener.onProgress((endProgress - startProgress) / 2 + startProgress);
            }
            // Any throw here or from the listener calls below goes to the catch.
            SyncManager.cacheRules(startProgress, endProgress, data, listener);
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
