/*
 * Replays a cached JSON array from path through SyncManager.applyExamples in the 90 to 95 progress
 * band, then reports 95 and onSuccess to the listener.
 */
package app.loader;

import home.ExcDownloadCallback;

public final class JsonLoadTask90 implements Runnable {
    public final String path;
    public final int startProgress;
    public final int endProgress;
    public final SyncManager.SyncListener listener;

    /**
     * The constructor's narrower callback type is stored in the broader SyncListener field.
     */
    public JsonLoadTask90(String path, ExcDownloadCallback listener) {
        this.path = path;
        startProgress = 90;
        endProgress = 95;
        this.listener = listener;
    }

    @Override
    public final void run() {
        org.json.JSONArray cachedData = SyncManager.readCachedJson(path);
        // A cache that does not read is deleted, and the listener gets onError.
        if (cachedData != null) {
            // Called even when listener is null; an exception here leaves run before any callback
            // fires.
            SyncManager.applyExamples(startProgress, endProgress, cachedData, listener);
            if (listener != null) {
                listener.onProgress(endProgress);
                listener.onSuccess(cachedData);
            }
        }
        else SyncManager.dropDamagedCache(path, listener);
    }
}
