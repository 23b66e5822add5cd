/*
 * Replays a cached JSON array from path through SyncManager.cacheLetters in the 0 to 30 progress
 * band, then reports 30 and onSuccess to the listener.
 */
package app.loader;

import home.AllDataDownloadCallback;

public final class JsonLoadTask0to30 implements Runnable {
    public final String path;
    public final int startProgress;
    public final int endProgress;
    public final SyncManager.SyncListener listener;

    /**
     * The constructor's narrower callback type is stored in the broader SyncListener field.
     */
    public JsonLoadTask0to30(String path, AllDataDownloadCallback listener) {
        this.path = path;
        startProgress = 0;
        endProgress = 30;
        this.listener = listener;
    }

    @Override
    public final void run() {
        org.json.JSONArray cachedData = SyncManager.readCachedJson(path);
        // A cache that does not read is deleted, and the listener gets onError.
        if (cachedData != null) {
            // Called even when listener is null; an exception here leaves run before any callback
            // fires.
            SyncManager.cacheLetters(startProgress, endProgress, cachedData, listener);
            if (listener != null) {
                listener.onProgress(endProgress);
                listener.onSuccess(cachedData);
            }
        }
        else SyncManager.dropDamagedCache(path, listener);
    }
}
