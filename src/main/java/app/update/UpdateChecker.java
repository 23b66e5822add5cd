/*
 * Asks a server whether a newer app version exists and shows the answer in a dialog. show records
 * the activity and the listener, builds the dialog view and, if online, posts appID and version.
 * UpdateCallback then sets status, updateAvailable and dialog here and calls back the listener.
 * That callback runs buildView again, so the view reflects the latest result.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import appinfo.AppContext;

import http.HttpRequest;

import network.NetworkUtils;

import colors.ColorResolver;

import app.loader.CacheKeys;

import com.galvator.galdalia.R;

public final class UpdateChecker {
    public static UpdateChecker instance;

    public Activity activity;

    public UpdateListener listener;

    public View view = null;

    public WebView webView = null;

    public boolean updateAvailable = false;

    /**
     * Starts at 2, the code for no update.
     */
    public int status = 2;

    public boolean showDialog = true;

    public AlertDialog dialog = null;

    public interface UpdateListener {
        void onError();

        void onChecking();

        void onResult(boolean z);

        void onUpdateAvailable();
    }

    public final void show(Activity activity, UpdateListener... listeners) {
        this.activity = activity;
        this.showDialog = true;
        buildView();
        // Only the first listener is kept; when none is passed, a listener from an earlier call
        // stays.
        if (listeners.length > 0) {
            this.listener = listeners[0];
        }
        // When offline nothing is sent and the listener gets no callback.
        if (NetworkUtils.isOnline()) {
            if (this.listener != null) {
                this.listener.onChecking();
            }
            HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder<>(CacheKeys.ApiConfig.androidUrl);
            AppContext.getInstance();
            requestBuilder.addParam("appID", "3");
            AppContext.getInstance();
            requestBuilder.addParam("version", AppContext.getVersion());
            requestBuilder.tag = this;
            requestBuilder.method = 1;
            new HttpRequest<>(requestBuilder).execute(new UpdateCallback(this));
        }
    }

    public final void buildView() {
        this.view = LayoutInflater.from(this.activity).inflate(R.layout.lo_nvs, null);
        TextView textView = (TextView) this.view.findViewById(R.id.txtNVSTitle);
        textView.setText(textView.getText().toString().toUpperCase());
        this.webView = (WebView) this.view.findViewById(R.id.wvNVSBody);
        this.webView.clearCache(true);
        String html = ColorResolver.getContext().getString(R.string.new_version_update_text);
        // Before any update is found, the title reads CHECKING NEW VERSION and the web view loads
        // nothing.
        if (!this.updateAvailable) {
            textView.setText("CHECKING NEW VERSION");
            html = "No new version available.";
        }
        if (this.updateAvailable) {
            this.webView.loadData(html, "text/html", null);
        }
    }
}
