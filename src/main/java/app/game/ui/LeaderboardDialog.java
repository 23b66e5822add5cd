/*
 * Shows a leaderboard web page in a full-screen, bottom-anchored dialog. The constructor binds the
 * required views, applyTheme recolours them, setup() wires the back, share and pull-to-refresh
 * handlers and writes the header, and show() loads the URL from buildUrl() into the web view
 * before opening the dialog. buildUrl reads gameType and textColor at call time, so both should be
 * set, and applyTheme called, before show(). The web view's page callback stops the swipe-refresh
 * spinner whenever the loaded URL changes.
 */
package app.game.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.audio.GameAudioManager;
import app.binding.LeaderboardBinding;
import app.dictionary.ActionClickListener2;
import app.loader.CacheKeys;
import app.profile2.AppSettings;
import views.ViewFinder;
import app.ui.endicon.EndIconClickListener;
import colors.ColorResolver;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.network.webview.HWebView;
import com.galvator.libs.network.webview.LoadProgressWebViewClient;

import player.renderer.RefreshListener;

public final class LeaderboardDialog {
    public int buttonBackground = R.drawable.selector_rounded_violet;
    public int buttonTextColor = R.drawable.selector_rounded_violet;
    public AlertDialog dialog = null;
    /**
     * Its prefix picks the header's localized name in setup(), and the whole value is sent as the
     * g parameter of the leaderboard URL.
     */
    public String gameType = "sayit";
    public Activity activity;
    public final LeaderboardBinding binding;
    public int textColor = R.color.purple_black;

    /**
     * As in the intro dialog, a null activity falls back to the current activity, and i tracks the
     * ID being looked up so that the exception names the first missing view.
     */
    public LeaderboardDialog(Activity activity) {
        this.activity = activity;
        if (activity == null) {
            this.activity = FrameworkApplication.getCurrentActivity();
        }
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.popup_leaderboard, null, false);
        int i = R.id.leaderboard_footer;
        RelativeLayout footer = (RelativeLayout) ViewFinder.findChildViewById(R.id.leaderboard_footer, inflate);
        if (footer != null) {
            i = R.id.pb_leaderboard;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(R.id.pb_leaderboard, inflate);
            if (progressBar != null) {
                i = R.id.swipeRefreshLayout;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(R.id.swipeRefreshLayout, inflate);
                if (swipeRefreshLayout != null) {
                    i = R.id.tv_fbShare;
                    TextView fbShareView = (TextView) ViewFinder.findChildViewById(R.id.tv_fbShare, inflate);
                    if (fbShareView != null) {
                        i = R.id.tv_leaderboard_back;
                        TextView backView = (TextView) ViewFinder.findChildViewById(R.id.tv_leaderboard_back, inflate);
                        if (backView != null) {
                            i = R.id.tv_leaderboard_header;
                            TextView headerView = (TextView) ViewFinder.findChildViewById(R.id.tv_leaderboard_header, inflate);
                            if (headerView != null) {
                                i = R.id.wv_leaderboard;
                                HWebView hWebView = (HWebView) ViewFinder.findChildViewById(R.id.wv_leaderboard, inflate);
                                if (hWebView != null) {
                                    this.binding = new LeaderboardBinding((RelativeLayout) inflate, progressBar, swipeRefreshLayout, fbShareView, backView, headerView, hWebView);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; lookups stop at the first miss.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The header uses textColor as its background tint and the progress bar uses it as its
     * progress tint, while the back button gets buttonBackground as its background and
     * buttonTextColor as its text colour. The views change at once, but the URL colour parameter
     * is computed only when show() calls buildUrl.
     */
    public final void applyTheme(int textColor, int buttonBackground, int buttonTextColor) {
        this.textColor = textColor;
        this.buttonBackground = buttonBackground;
        this.buttonTextColor = buttonTextColor;
        LeaderboardBinding leaderboardBinding = this.binding;
        leaderboardBinding.header.setBackgroundTintList(ColorResolver.getColorStateList(this.textColor));
        leaderboardBinding.back.setBackgroundResource(this.buttonBackground);
        leaderboardBinding.back.setTextColor(ColorResolver.getColorStateList(this.buttonTextColor));
        leaderboardBinding.progressBar.setProgressTintList(ColorStateList.valueOf(ColorResolver.getColor(this.textColor)));
    }

    /**
     * Formats the resolved colour as "#AARRGGBB" and drops the first three characters (the hash
     * and the two alpha digits), leaving six RGB hex digits. For example, 0xFF6A1B9A gives
     * "#FF6A1B9A" and then "6A1B9A". If resolving or formatting throws, the literal "green" is
     * sent instead. The colour, game type and user ID are appended as query parameters of
     * CacheKeys.ApiConfig.lbUrl.
     */
    public final String buildUrl() {
        String str;
        try {
            str = String.format("#%08X", new Object[]{Integer.valueOf(ColorResolver.getColor(this.textColor))}).substring(3);
        } catch (Exception e) {
            e.printStackTrace();
            str = "green";
        }
        return CacheKeys.ApiConfig.lbUrl + "?g=" + this.gameType + "&i=" + AppSettings.getUserId() + "&color=" + str;
    }

    /**
     * Call before show(). Each run replaces the back and share click listeners, rebuilds the
     * header text and attaches a new refresh listener.
     */
    public final void setup() {
        if (this.activity == null) {
            this.activity = FrameworkApplication.getCurrentActivity();
        }
        LeaderboardBinding leaderboardBinding = this.binding;
        leaderboardBinding.back.setOnClickListener(new ActionClickListener2(3, this));
        leaderboardBinding.fbShare.setOnClickListener(new EndIconClickListener(4, this));
        Object[] objArr = new Object[2];
        objArr[0] = this.activity.getString(R.string.top100);
        String str = this.gameType;
        // Known game types show their localized name; others show the raw type.
        if (str.startsWith("wmi")) {
            str = ColorResolver.getString(R.string.dorvitro);
        } else if (str.startsWith("sayit")) {
            str = ColorResolver.getString(R.string.say_it);
        } else if (str.startsWith("matching")) {
            str = ColorResolver.getString(R.string.matching);
        }
        // Prefixes are tested in the order wmi, sayit, matching. For example, "matching_v2" shows
        // the uppercased localized matching name, while "quiz" matches none and shows "QUIZ" after
        // the top-100 label.
        objArr[1] = str.toUpperCase();
        String format = String.format("%s | %s", objArr);
        TextView textView = leaderboardBinding.header;
        textView.setText(format);
        leaderboardBinding.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    public final void show() {
        GameAudioManager.getInstance().playSound(8);
        LeaderboardBinding leaderboardBinding = this.binding;
        // The page callback clears the refreshing indicator on every URL change reported by the
        // web view, which ends a pull-to-refresh.
        leaderboardBinding.webView.configure(leaderboardBinding.progressBar, new LoadProgressWebViewClient.NoOpPageCallback() {
            @Override
            public final void onUrlChanged(String str) {
                LeaderboardDialog.this.binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
        // The URL, including its colour parameter, is rebuilt on each show, so colour and game
        // type changes made earlier take effect.
        leaderboardBinding.webView.loadUrl(buildUrl());
        View view = leaderboardBinding.root;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.ExitDialogTheme);
            // Unlike the intro dialog, this one is cancelable, so the back key can close it.
            builder.setCancelable(true);
            this.dialog = builder.create();
            // The root view is reused across shows and must be detached from an earlier parent
            // before setContentView.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            this.dialog.show();
            Window window = this.dialog.getWindow();
            if (window != null) {
                // Anchored to the bottom and stretched to match the parent in both directions. The
                // flags are cleared after show() so the web view can receive focus and keyboard
                // input.
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            this.dialog.setContentView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
