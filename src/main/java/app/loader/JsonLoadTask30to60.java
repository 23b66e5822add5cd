/*
 * Replays a cached JSON array from path through SyncManager.cacheRules in the 30 to 60 progress
 * band, then reports 60 and onSuccess to the listener.
 */
package app.loader;

import home.PreloadDownloadCallback;

public final class JsonLoadTask30to60 implements Runnable {
    public final String path;
    public final int startProgress;
    public final int endProgress;
    public final SyncManager.SyncListener listener;

    /**
     * The constructor's narrower callback type is stored in the broader SyncListener field.
     */
    public JsonLoadTask30to60(String path, PreloadDownloadCallback listener) {
        this.path = path;
        startProgress = 30;
        endProgress = 60;
        this.listener = listener;
    }

    @Override
    public final void run() {
        org.json.JSONArray cachedData = SyncManager.readCachedJson(path);
        // A cache that does not read is deleted, and the listener gets onError.
        if (cachedData != null) {
            // Called even when listener is null; an exception here leaves run before any callback
            // fires.
            SyncManager.cacheRules(startProgress, endProgress, cachedData, listener);
            if (listener != null) {
                listener.onProgress(endProgress);
                listener.onSuccess(cachedData);
            }
        }
        else SyncManager.dropDamagedCache(path, listener);
    }
}
