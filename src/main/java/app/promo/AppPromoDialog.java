/*
 * Builds a promotional dialog for another app from a layout, fetches its content from
 * ApiConfig.ihaUrl, and shows it when the response allows it. The constructor inflates the layout
 * once and binds its views. fetchAndShow sends a check request with the app version and copies the
 * response fields into the public fields. It then decides whether to show, using the hash stored
 * under "aq" and the never-show flag under "as". NeverShowListener writes the checkbox state back
 * to "as", and adjustPicHeight sizes the picture from screenWidth.
 */
package app.promo;

import appinfo.AppContext;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.PlayerBinding;
import app.codec.JsonResponseHandler;
import app.dictionary.SwitchClickListener2;
import app.dictionary.ToolbarClickDispatcher;
import app.iap.ViewClickHandler;
import app.player.PlayerHolder;

import analytics.Analytics;

import views.ViewFinder;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.internal.firebase_auth_api.Dp;
import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import http.HttpRequest;

import error.HttpError;

import network.NetworkUtils;

import listeners.JsonResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import config.ConfigStore;

import reporting.ErrorReporter;

import display.DisplayUtils;

import app.loader.CacheKeys.ApiConfig;

public final class AppPromoDialog {
    public static AppPromoDialog instance;
    /**
     * Set from the response's "allowed" flag and set false on any error; while false, nothing is
     * shown or tracked.
     */
    public boolean allowed;
    public final PlayerBinding binding;
    public AlertDialog dialog;
    /**
     * Release hash from the response, defaulting to 1; it is compared with the value stored under
     * "aq".
     */
    public int hash;
    public String link;
    public PlayerHolder request;
    /**
     * True only when the latest response carried a hash greater than the stored one.
     */
    public boolean shouldShow;
    /**
     * Read once in the constructor and not refreshed; both the dialog window width and the picture
     * size come from it.
     */
    public int screenWidth;
    public String title = "New App Release!";
    public String appName = "";
    public String description = "";
    public String iconUrl = "";
    public String videoUrl = "";
    public String picUrl = "";

    /**
     * Inflates the layout without attaching it to a parent, then looks up each required view in a
     * fixed order. i tracks the ID being checked, so the failure message names the first missing
     * view. app_info, footer and iconBox are only checked for presence and are not kept in the
     * binding.
     */
    public AppPromoDialog() {
        View view = LayoutInflater.from(FrameworkApplication.getCurrentActivity()).inflate(R.layout.iha, null, false);
        int i = R.id.app_info;
        if (((RelativeLayout) ViewFinder.find(R.id.app_info, view)) != null) {
            i = R.id.bot_divider;
            View botDivider = ViewFinder.find(R.id.bot_divider, view);
            if (botDivider != null) {
                i = R.id.close;
                TextView closeView = (TextView) ViewFinder.find(R.id.close, view);
                if (closeView != null) {
                    i = R.id.des;
                    TextView desView = (TextView) ViewFinder.find(R.id.des, view);
                    if (desView != null) {
                        i = R.id.download;
                        TextView downloadView = (TextView) ViewFinder.find(R.id.download, view);
                        if (downloadView != null) {
                            i = R.id.footer;
                            if (((GridLayout) ViewFinder.find(R.id.footer, view)) != null) {
                                i = com.galvator.galdalia.R.id.icon;
                                ImageView iconView = (ImageView) ViewFinder.find(com.galvator.galdalia.R.id.icon, view);
                                if (iconView != null) {
                                    i = R.id.iconBox;
                                    if (((CardView) ViewFinder.find(R.id.iconBox, view)) != null) {
                                        i = R.id.name;
                                        TextView nameView = (TextView) ViewFinder.find(R.id.name, view);
                                        if (nameView != null) {
                                            i = R.id.never_show_again;
                                            CheckBox neverShowAgainBox = (CheckBox) ViewFinder.find(R.id.never_show_again, view);
                                            if (neverShowAgainBox != null) {
                                                i = R.id.pic;
                                                ImageView picView = (ImageView) ViewFinder.find(R.id.pic, view);
                                                if (picView != null) {
                                                    i = R.id.title;
                                                    TextView titleView = (TextView) ViewFinder.find(R.id.title, view);
                                                    if (titleView != null) {
                                                        i = R.id.top_divider;
                                                        View topDivider = ViewFinder.find(R.id.top_divider, view);
                                                        if (topDivider != null) {
                                                            i = R.id.video;
                                                            StyledPlayerView videoView = (StyledPlayerView) ViewFinder.find(R.id.video, view);
                                                            if (videoView != null) {
                                                                i = R.id.watch_video;
                                                                TextView watchVideoView = (TextView) ViewFinder.find(R.id.watch_video, view);
                                                                if (watchVideoView != null) {
                                                                    // The layout root must be a ConstraintLayout, or
                                                                    // this cast throws ClassCastException.
                                                                    this.binding = new PlayerBinding((ConstraintLayout) view, botDivider, closeView, desView, downloadView, iconView, nameView, neverShowAgainBox, picView, titleView, topDivider, videoView, watchVideoView);
                                                                    this.allowed = false;
                                                                    this.shouldShow = false;
                                                                    this.link = "https://play.google.com/store/apps/developer?id=SampleStudio";
                                                                    this.hash = 0;
                                                                    this.dialog = null;
                                                                    this.screenWidth = DisplayUtils.getScreenSize().x;
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a layout without download fails
        // here with download's resource name, after the earlier views were found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    // Fits the picture to the screen width minus margins, keeping a 1024x500 ratio.
    public final void adjustPicHeight() {
        ViewGroup.LayoutParams layoutParams = this.binding.picView.getLayoutParams();
        layoutParams.width = this.screenWidth - Dp.toPx(40);
        // Integer math truncates: a width of 1040 gives 1040 * 500 / 1024 = 520000 / 1024 = 507.
        layoutParams.height = (layoutParams.width * 500) / 1024;
        this.binding.picView.setLayoutParams(layoutParams);
        this.binding.picView.invalidate();
    }

    /**
     * Does nothing when NetworkUtils reports no connection, and nothing retries. The optional
     * first argument forces the dialog to show even if the never-show flag is set; further
     * arguments are ignored. The listener below updates this instance's fields and may open the
     * dialog.
     */
    public final void fetchAndShow(boolean... force) {
        String.format("Iha url: %s?a=%s&pid=%s&v=%s", new Object[]{ApiConfig.ihaUrl, "check", "3", AppContext.getVersion()});
        if (NetworkUtils.isConnected()) {
            HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder(ApiConfig.ihaUrl);
            requestBuilder.addParam("a", "check");
            requestBuilder.addParam("pid", "3");
            requestBuilder.addParam("v", AppContext.getVersion());
            // A call with no arguments gives false; fetchAndShow(true) gives true.
            boolean forceShow = force.length > 0 && force[0];
            requestBuilder.callback = this;
            requestBuilder.method = 1;
            new HttpRequest(requestBuilder).execute(new JsonResponseListener() {
                @Override
                public final void onResponse(JSONObject response) {
                    response.toString();
                    try {
                        boolean allowedValue;
                        // A missing "allowed" key, or a value getBoolean cannot read, counts as
                        // false.
                        if (response.has("allowed")) {
                            try {
                                allowedValue = response.getBoolean("allowed");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                allowedValue = false;
                            }
                        } else {
                            allowedValue = false;
                        }
                        AppPromoDialog.this.allowed = allowedValue;
                        // hash defaults to 1 when absent; it must still exceed the value read from
                        // "aq" for shouldShow to become true.
                        AppPromoDialog.this.hash = JsonResponseHandler.optInt(response, "hash", 1);
                        AppPromoDialog.this.title = JsonResponseHandler.optString("title", response);
                        AppPromoDialog.this.appName = JsonResponseHandler.optString("appname", response);
                        AppPromoDialog.this.description = JsonResponseHandler.optString("des", response);
                        AppPromoDialog.this.iconUrl = JsonResponseHandler.optString("icon", response);
                        AppPromoDialog.this.videoUrl = JsonResponseHandler.optString("video", response);
                        AppPromoDialog.this.picUrl = JsonResponseHandler.optString("pic", response);
                        AppPromoDialog.this.link = JsonResponseHandler.optString("link", response);
                    } catch (Exception e) {
                        AppPromoDialog.this.allowed = false;
                        AppPromoDialog.this.link = "";
                        AppPromoDialog.this.title = "";
                        e.printStackTrace();
                    }
                    if (AppPromoDialog.this.allowed) {
                        // A newer hash than the stored one marks a release that has not been shown yet.
                        if (AppPromoDialog.this.allowed && AppPromoDialog.this.hash > ConfigStore.getInt(-1, "aq")) {
                            // The hash is stored before the dialog is built. A later response with
                            // the same hash therefore sets shouldShow false, even if showing fails
                            // below.
                            ConfigStore.putInt(AppPromoDialog.this.hash, "aq");
                            AppPromoDialog.this.shouldShow = true;
                        } else {
                            AppPromoDialog.this.shouldShow = false;
                        }
                        // Shows when the "as" flag is off, when forced, or when the hash is new. A
                        // new release therefore appears once even after the user ticked never show
                        // again.
                        if (!ConfigStore.getBoolean("as", false) || forceShow || AppPromoDialog.this.shouldShow) {
                            PlayerBinding playerBinding = AppPromoDialog.this.binding;
                            playerBinding.titleView.setText(AppPromoDialog.this.title);
                            playerBinding.nameView.setText(AppPromoDialog.this.appName);
                            playerBinding.descriptionView.setText(AppPromoDialog.this.description);
                            Context context = FrameworkApplication.getContext();
                            com.bumptech.glide.Glide.with(context).load(AppPromoDialog.this.iconUrl).into(playerBinding.iconView);
                            if (!AppPromoDialog.this.videoUrl.trim().isEmpty()) {
                                playerBinding.videoContainer.setVisibility(View.VISIBLE);
                            }
                            if (!AppPromoDialog.this.picUrl.trim().isEmpty()) {
                                AppPromoDialog.this.adjustPicHeight();
                                Context picContext = FrameworkApplication.getContext();
                                com.bumptech.glide.Glide.with(picContext).load(AppPromoDialog.this.picUrl).into(playerBinding.picView);
                                playerBinding.picView.setVisibility(View.VISIBLE);
                            }
                            // The final visibility is decided from here on. A blank picture URL
                            // makes the picture INVISIBLE, so it keeps its space. Only when both
                            // URLs are blank do both views collapse to GONE.
                            playerBinding.picView.setVisibility(AppPromoDialog.this.picUrl.trim().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                            playerBinding.videoContainer.setVisibility(AppPromoDialog.this.videoUrl.trim().isEmpty() ? View.GONE : View.VISIBLE);
                            if (AppPromoDialog.this.picUrl.trim().isEmpty() && AppPromoDialog.this.videoUrl.trim().isEmpty()) {
                                playerBinding.picView.setVisibility(View.GONE);
                                playerBinding.videoContainer.setVisibility(View.GONE);
                            }
                            // The checkbox starts from the stored "as" flag, and NeverShowListener
                            // writes each click back to it.
                            playerBinding.neverShowAgain.setChecked(ConfigStore.getBoolean("as", false));
                            playerBinding.neverShowAgain.setOnClickListener(new NeverShowListener(AppPromoDialog.this));
                            playerBinding.closeButton.setOnClickListener(new ViewClickHandler(4, AppPromoDialog.this));
                            playerBinding.downloadButton.setOnClickListener(new SwitchClickListener2(7, AppPromoDialog.this));
                            playerBinding.videoContainer.setOnClickListener(new ToolbarClickDispatcher(4, AppPromoDialog.this));
                            View rootView = playerBinding.rootView;
                            try {
                                // The same binding is reused on every call, so the root view may
                                // still belong to an earlier dialog. It is detached first because
                                // Android refuses to add a view that already has a parent.
                                if (rootView.getParent() != null) {
                                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(FrameworkApplication.getCurrentActivity());
                                // Not cancelable, so the back key and touches outside the dialog
                                // do not dismiss it.
                                builder.setCancelable(false);
                                AppPromoDialog.this.dialog = builder.create();
                                AppPromoDialog.this.dialog.show();
                                // The width is applied after show(), to the window that is
                                // actually shown. The height wraps the content.
                                Window window = AppPromoDialog.this.dialog.getWindow();
                                if (window != null) {
                                    window.setLayout(AppPromoDialog.this.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                                AppPromoDialog.this.dialog.setContentView(rootView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even when showing failed, and sizes the picture again from
                            // screenWidth.
                            AppPromoDialog.this.adjustPicHeight();
                        }
                        // Tracked whenever allowed is true, including when the dialog stayed
                        // hidden because of the never-show flag.
                        Analytics.track("show_iha", AppPromoDialog.this.appName, "server");
                    }
                }

                @Override
                public final void onError(HttpError httpError) {
                    // A failed request clears allowed, link and title, but leaves shouldShow, the
                    // other fields and the stored hash as they were.
                    ErrorReporter.report(httpError);
                    AppPromoDialog.this.allowed = false;
                    AppPromoDialog.this.link = "";
                    AppPromoDialog.this.title = "";
                    httpError.getMessage();
                }
            });
        }
    }
}
