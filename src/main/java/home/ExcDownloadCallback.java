/*
 * Listens to the KEY_EG stage and, when it succeeds, starts the KEY_EXC stage with a
 * HomeSetupCallback as its listener. If that key is cached, a load task is posted to the main
 * looper. Otherwise, if online, an HTTP request with action "exc" is sent and its result goes to
 * JsonResultHandler9. If offline, "#nointernet" is reported to the next listener.
 */
package home;

import android.os.Handler;
import android.os.Looper;

import com.galvator.galdalia.ui.HomeFragmentActivity;
import http.HttpRequest;
import app.loader.CacheKeys;
import app.loader.JsonLoadTask9;
import app.loader.JsonResultHandler9;
import app.loader.SyncManager;
import network.NetworkUtils;

import org.json.JSONArray;

public final class ExcDownloadCallback implements SyncManager.SyncListener {
    public final HomeFragmentActivity activity;

    public ExcDownloadCallback(HomeFragmentActivity activity) {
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

        // HomeSetupCallback is the last listener in the chain; its onSuccess builds the home
        // screen.
        HomeSetupCallback listener = new HomeSetupCallback(activity);
        if (SyncManager.isCached(CacheKeys.KEY_EXC)) {
            listener.onStart();
            // The cache read is posted to the main looper, not run inline inside this callback.
            new Handler(Looper.getMainLooper()).post(new JsonLoadTask9(CacheKeys.KEY_EXC, listener));
        } else if (NetworkUtils.isOnline()) {
            listener.onStart();
            listener.onProgress(9);
            HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(CacheKeys.ApiConfig.BASE_URL);
            builder.addParam("a", "exc");
            builder.tag = "req_dl_exc";
            builder.method = 4;
            HttpRequest request = new HttpRequest<>(builder);
            // The response handler is given the setup listener to report to.
            request.execute(new JsonResultHandler9(listener));
        } else {
            listener.onError("#nointernet");
        }
    }

    @Override
    public final void onError(String error) {
        activity.showOfflineDialog(error);
    }
}
