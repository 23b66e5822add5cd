/*
 * Network listener that feeds a downloaded JSON array into SyncManager.loadFavoriteWords in the 0
 * to 100 progress band. onSuccess reports the midpoint, runs the load step, then reports 100 and
 * passes the same array on. Any exception on that path becomes a listener onError, and an HTTP
 * failure is forwarded as its message.
 */
package app.loader;

import org.json.JSONArray;

import network.JsonArrayResponseListener;
import error.HttpError;

public final class JsonResultHandler0to100C implements JsonArrayResponseListener {
    public final SyncManager.SyncListener listener;
    public final int startProgress;
    public final int endProgress;

    public JsonResultHandler0to100C(SyncManager.SyncListener listener) {
        this.listener = listener;
        startProgress = 0;
        endProgress = 100;
    }

    @Override
    public final void onSuccess(JSONArray data) {
        try {
            // A null data throws NullPointerException here, and the catch turns it into onError
            // before any progress is reported.
            data.toString();
            if (listener != null) {
                // The midpoint is 0 + (100 - 0) / 2 = 50.
                listener.onProgress(
                        startProgress
                                + (endProgress - startProgress) / 2);
            }
            // Called even when listener is null, and it runs before the final callbacks, so
            // onSuccess comes only after it returns.
            SyncManager.loadFavoriteWords(startProgress, endProgress, data, listener);
            if (listener != null) {
                listener.onProgress(endProgress);
                listener.onSuccess(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            String message = e.getMessage();
        }
    }

    @Override
    public final void onError(HttpError error) {
        if (listener != null) {
            listener.onError(error.getMessage());
        }
    }
}
