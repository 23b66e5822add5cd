/*
 * Listens to the 60-to-90 dictionary stage and, when it succeeds, starts the KEY_EG stage with an
 * ExcDownloadCallback as its listener. If that key is cached, a load task is posted to the main
 * looper. Otherwise, if online, an HTTP request with action "eg" is sent and its result goes to
 * JsonResultHandler90to95. If offline, "#nointernet" is reported to the next listener.
 */
package home;

import android.os.Handler;
import android.os.Looper;

import com.galvator.galdalia.ui.HomeFragmentActivity;
import http.HttpRequest;
import app.loader.CacheKeys;
import app.loader.JsonLoadTask90;
import app.loader.JsonResultHandler90to95;
import app.loader.SyncManager;
import network.NetworkUtils;

import org.json.JSONArray;

public final class EgDownloadCallback implements SyncManager.SyncListener {
    public final HomeFragmentActivity activity;

    public EgDownloadCallback(HomeFragmentActivity activity) {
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
        ExcDownloadCallback listener = new ExcDownloadCallback(activity);
        if (SyncManager.isCached(CacheKeys.KEY_EG)) {
            listener.onStart();
            // The cache read runs later on the main thread, not inside this callback.
            new Handler(Looper.getMainLooper()).post(new JsonLoadTask90(CacheKeys.KEY_EG, listener));
        } else if (NetworkUtils.isOnline()) {
            listener.onStart();
            // Progress is set to 90 before the request, matching the point this stage starts from.
            listener.onProgress(90);
            HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(CacheKeys.ApiConfig.BASE_URL);
            builder.addParam("a", "eg");
            builder.tag = "req_dl_eg";
            builder.method = 4;
            HttpRequest request = new HttpRequest<>(builder);
            request.execute(new JsonResultHandler90to95(listener));
        } else {
            // The next listener shows the offline dialog with this code.
            listener.onError("#nointernet");
        }
    }

    @Override
    public final void onError(String error) {
        activity.showOfflineDialog(error);
    }
}
