package app.loader;

import home.AllDataDownloadCallback;

import org.json.JSONArray;

import network.JsonArrayResponseListener;
import error.HttpError;

/**
 * Listener that forwards a JSON array response to the sync manager
 * and reports progress.
 */
public final class JsonResultHandler0to30 implements JsonArrayResponseListener {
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
     * Creates a handler for a 0-30 progress sync step.
     *
     * @param listener listener that receives progress updates
     */
    public JsonResultHandler0to30(AllDataDownloadCallback listener) {
        // AllDataDownloadCallback must be a SyncManager.SyncListener for this assignment to
        // compile.
        this.listener = listener;
        startProgress = 0;
        endProgress = 30;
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
                // Integer midpoint 0 + 30 / 2 = 15, sent before letters are cached.
                listener.onProgress(startProgress + (endProgress - startProgress) / 2);
            }
            // Any throw here or from the listener calls below goes to the catch.
            SyncManager.cacheLetters(startProgress, endProgress, data, listener);
            if (listener != null) {
                listener.onProgress(endProgress);
                listener.onSuccess(data);
            }
        } catch (Exception e) {
            // Not rethrown: after onError the method returns normally, so onError can follow
            // listener.onSuccess.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            String message = e.getMessage();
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
