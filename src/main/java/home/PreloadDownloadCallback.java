/*
 * Listens to the 30-to-60 stage; when it succeeds, it asks SyncManager to load the dictionary for
 * the 60-to-90 progress range, reporting to an EgDownloadCallback. Start, progress and errors are
 * passed to the home activity's loading view and offline dialog.
 */
package home;

import com.galvator.galdalia.ui.HomeFragmentActivity;
import app.loader.SyncManager;

import org.json.JSONArray;

public final class PreloadDownloadCallback implements SyncManager.SyncListener {
    public final HomeFragmentActivity activity;

    public PreloadDownloadCallback(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.showLoading();
    }


    @Override
    public final void onProgress(int progress) {
        activity.setLoadingProgress(progress);
    }

    @Override
    public final void onSuccess(JSONArray data) {
        SyncManager.loadDictionary(60, 90, new EgDownloadCallback(activity));
    }

    @Override
    public final void onError(String error) {
        activity.showOfflineDialog(error);
    }
}
