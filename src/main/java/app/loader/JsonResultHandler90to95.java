/*
 * Network listener that feeds a downloaded JSON array into SyncManager.applyExamples in the 90 to
 * 95 progress band. onSuccess reports the midpoint, runs that step, then reports 95 and passes the
 * array on. On an exception it notifies onError and then rethrows to the caller. An HTTP failure
 * is forwarded as its message.
 */
package app.loader;

import home.ExcDownloadCallback;

import org.json.JSONArray;

import network.JsonArrayResponseListener;
import error.HttpError;

public final class JsonResultHandler90to95 implements JsonArrayResponseListener {
    public final SyncManager.SyncListener listener;
    public final int startProgress;
    public final int endProgress;

    public JsonResultHandler90to95(ExcDownloadCallback listener) {
        this.listener = listener;
        startProgress = 90;
        endProgress = 95;
    }

    @Override
    public final void onSuccess(JSONArray data) {
        try {
            data.toString();
            if (listener != null) {
                // Integer division gives (95 - 90) / 2 + 90 = 2 + 90 = 92.
                listener.onProgress((endProgress - startProgress) / 2 + startProgress);
            }
            // Called even when listener is null, and it runs before the final callbacks, so
            // onSuccess comes only after it returns.
            SyncManager.applyExamples(startProgress, endProgress, data, listener);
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
            // The exception still propagates after the listener has been told, so both sides see
            // the failure.
            throw e;
        }
    }

    @Override
    public final void onError(HttpError error) {
        if (listener != null) {
            listener.onError(error.getMessage());
        }
    }
}
