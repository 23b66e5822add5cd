package app.loader;

import home.ResourceDownloadStarter;

import org.json.JSONObject;

import app.profile2.AppSettings;
import listeners.JsonResponseListener;
import error.HttpError;

/**
 * Listener that passes a JSON object response to the sync manager.
 */
public final class JsonObjectResultHandler implements JsonResponseListener {
    /**
     * Callback notified of progress.
     */
    public final SyncManager.SyncCallback callback;
    /**
     * Progress value at the start of this step.
     */
    public final int startProgress;
    /**
     * Progress value at the end of this step.
     */
    public final int endProgress;

    /**
     * Creates a handler for a JSON object response.
     *
     * @param callback callback notified of progress
     */
    public JsonObjectResultHandler(ResourceDownloadStarter callback) {
        // ResourceDownloadStarter must be a SyncManager.SyncCallback for this assignment to
        // compile.
        this.callback = callback;
        startProgress = 1;
        endProgress = 10;
    }

    /**
     * Handles a successful response and passes it to the sync manager.
     *
     * @param data parsed response payload
     */
    @Override
    public final void onSuccess(JSONObject data) {
        try {
            data.toString();
            // The cast below always holds, since the only constructor takes a
            // ResourceDownloadStarter and the field is final. Midpoint: 1 + 9 / 2 = 5.
            if (callback != null) {
                ((ResourceDownloadStarter) callback).activity.setLoadingProgress(startProgress + (endProgress - startProgress) / 2);
            }
            // applyConfig receives only the end value, 10.
            SyncManager.applyConfig(endProgress, data, callback);
        } catch (Exception e) {
            // Not rethrown; status becomes "none" only when a callback was given.
            e.printStackTrace();
            if (callback != null) {
                e.getMessage();
                AppSettings.setStatus("none");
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
        error.getMessage();
        // On request failure, status is likewise set to "none" only with a callback.
        if (callback != null) {
            AppSettings.setStatus("none");
        }
    }
}
