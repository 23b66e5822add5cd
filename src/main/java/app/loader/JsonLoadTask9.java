/*
 * Replays a cached JSON array from path through SyncManager.applyExceptions, then reports progress
 * 9 and onSuccess to the listener.
 */
package app.loader;

import home.HomeSetupCallback;

public final class JsonLoadTask9 implements Runnable {
    public final String path;
    public final int startProgress;
    public final int endProgress;
    public final SyncManager.SyncListener listener;

    public JsonLoadTask9(String path, HomeSetupCallback listener) {
        this.path = path;
        // Start and end are both 9, so this step reports the single value 9 rather than a range.
        startProgress = 9;
        endProgress = 9;
        this.listener = listener;
    }

    @Override
    public final void run() {
        org.json.JSONArray cachedData = SyncManager.readCachedJson(path);
        // A cache that does not read is deleted, and the listener gets onError.
        if (cachedData != null) {
            // Called even when listener is null; an exception here leaves run before any callback
            // fires.
            SyncManager.applyExceptions(startProgress, endProgress, cachedData, listener);
            if (listener != null) {
                listener.onProgress(endProgress);
                listener.onSuccess(cachedData);
            }
        }
        else SyncManager.dropDamagedCache(path, listener);
    }
}
