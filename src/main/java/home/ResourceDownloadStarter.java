/*
 * Entry point of the chained data load. start builds an AllDataDownloadCallback for the first
 * stage. If the 0-to-30 key is cached, a load task is posted to the main looper. Otherwise, if
 * online, the data is requested from the server with action "s", and if offline the listener
 * receives "#nointernet".
 */
package home;

import android.os.Handler;
import android.os.Looper;

import com.galvator.galdalia.ui.HomeFragmentActivity;
import http.HttpRequest;
import app.loader.CacheKeys;
import app.loader.JsonLoadTask0to30;
import app.loader.JsonResultHandler0to30;
import app.loader.SyncManager;
import network.NetworkUtils;

/**
 * Verilerin sırayla yüklenmesini başlatır: önbellekte varsa oradan, yoksa sunucudan.
 */
public final class ResourceDownloadStarter implements SyncManager.SyncCallback {
    public final HomeFragmentActivity activity;

    @Override
    public void start() {
        startDownload();
    }

    public ResourceDownloadStarter(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    public void startDownload() {
        AllDataDownloadCallback listener = new AllDataDownloadCallback(activity);
        if (SyncManager.isCached(CacheKeys.KEY_0_TO_30)) {
            listener.onStart();
            // The cache read runs later on the main thread, after start returns.
            new Handler(Looper.getMainLooper()).post(new JsonLoadTask0to30(CacheKeys.KEY_0_TO_30, listener));
        } else if (NetworkUtils.isOnline()) {
            listener.onStart();
            // Progress starts at 0, the lower end of the first stage's range.
            listener.onProgress(0);
            HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(CacheKeys.ApiConfig.BASE_URL);
            builder.addParam("a", "s");
            // The tag "req_dl_sl" is also used by the 30-to-60 request.
            builder.tag = "req_dl_sl";
            builder.method = 4;
            HttpRequest request = new HttpRequest<>(builder);
            request.execute(new JsonResultHandler0to30(listener));
        } else {
            listener.onError("#nointernet");
        }
    }
}
