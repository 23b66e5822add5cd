/*
 * Network listener that feeds a downloaded JSON array into SyncManager.applyExceptions at progress
 * 9. onSuccess reports progress, runs that step, then reports progress again and passes the array
 * on. On an exception it notifies onError and then rethrows, so the caller sees the failure as
 * well. An HTTP failure is forwarded as its message.
 */
package app.loader;

import home.HomeSetupCallback;

import org.json.JSONArray;

import network.JsonArrayResponseListener;
import error.HttpError;

public final class JsonResultHandler9 implements JsonArrayResponseListener {
    public final SyncManager.SyncListener listener;
    public final int startProgress;
    public final int endProgress;

    public JsonResultHandler9(HomeSetupCallback listener) {
        this.listener = listener;
        startProgress = 9;
        endProgress = 9;
    }

    @Override
    public final void onSuccess(JSONArray data) {
        try {
            data.toString();
            if (listener != null) {
                // With start and end both 9, (9 - 9) / 2 + 9 = 9, so the listener receives the
                // value 9 twice.
                listener.onProgress((endProgress - startProgress) / 2 + startProgress);
            }
            // Called even when listener is null, and it runs before the final callbacks, so
            // onSuccess comes only after it returns.
            SyncManager.applyExceptions(startProgress, endProgress, data, listener);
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
            // The try block throws only unchecked exceptions, so the rethrow needs no throws
            // clause.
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
