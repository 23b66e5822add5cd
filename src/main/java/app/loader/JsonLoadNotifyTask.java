package app.loader;

import app.rules.details.RuleLoadCallback;

/**
 * Passes cached data straight to the listener with no SyncManager step, reporting 100.
 */
public final class JsonLoadNotifyTask implements Runnable {
    public final String path;
    public final SyncManager.SyncListener listener;
    public final int progressEnd;

    public JsonLoadNotifyTask(String path, RuleLoadCallback listener) {
        this.path = path;
        this.listener = listener;
        progressEnd = 100;
    }

    @Override
    public final void run() {
        org.json.JSONArray cachedData = SyncManager.readCachedJson(path);
        // A null listener means no callback at all; a cache that does not read is deleted, and
        // the listener gets onError.
        if (cachedData != null && listener != null) {
            listener.onProgress(progressEnd);
            listener.onSuccess(cachedData);
        }
        else if (cachedData == null) SyncManager.dropDamagedCache(path, listener);
    }
}
