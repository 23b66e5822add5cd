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
        // Both a null cache read and a null listener mean no callback at all.
        if (cachedData != null && listener != null) {
            listener.onProgress(progressEnd);
            listener.onSuccess(cachedData);
        }
    }
}
