/*
 * Listens to the first data-loading stage and, when it succeeds, starts the 30-to-60 stage with a
 * PreloadDownloadCallback as its listener. That stage reads from cache through a task posted to
 * the main looper when its key is cached. Otherwise, if online, it requests the data from the
 * server, and if offline it reports "#nointernet". Progress and errors are shown by the home
 * activity.
 */
package home;

import android.os.Handler;
import android.os.Looper;

import com.galvator.galdalia.ui.HomeFragmentActivity;
import http.HttpRequest;
import app.loader.CacheKeys;
import app.loader.JsonLoadTask30to60;
import app.loader.JsonResultHandler30to60;
import app.loader.SyncManager;
import network.NetworkUtils;

import org.json.JSONArray;

public final class AllDataDownloadCallback implements SyncManager.SyncListener {

    public final HomeFragmentActivity activity;

    public AllDataDownloadCallback(HomeFragmentActivity act) {
        this.activity = act;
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
        // The data argument is not used; this callback only chains to the next stage.
        PreloadDownloadCallback listener = new PreloadDownloadCallback(activity);
        if (SyncManager.isCached(CacheKeys.KEY_30_TO_60)) {
            listener.onStart();
            // Posts the cache read to the main looper instead of running it inline inside this
            // callback.
            new Handler(Looper.getMainLooper()).post(new JsonLoadTask30to60(CacheKeys.KEY_30_TO_60, listener));
        } else if (NetworkUtils.isOnline()) {
            listener.onStart();
            // Progress is set to 30, the lower end of this stage's range, before the request is
            // sent.
            listener.onProgress(30);
            HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(CacheKeys.ApiConfig.BASE_URL);
            builder.addParam("a", "rall");
            builder.tag = "req_dl_sl";
            builder.method = 4;
            HttpRequest request = new HttpRequest<>(builder);
            request.execute(new JsonResultHandler30to60(listener));
        } else {
            // The next listener's onError shows the offline dialog with this code.
            listener.onError("#nointernet");
        }
    }

    @Override
    public final void onError(String error) {
        activity.showOfflineDialog(error);
    }
}
