/*
 * Holds the single current AppThemeData and drives the holiday visuals from it. loadTheme swaps in
 * a parsed theme and records its id in AppSettings, and every other method reads that theme
 * through getCurrentTheme. The default theme has visible false, so until a visible theme is loaded
 * isThemeActive is false and the layer methods do nothing. showWarning stores the per-theme "bbe_"
 * flag in ConfigStore, and playThemeAnimation needs that flag before it plays a Lottie asset.
 * ThemeAnimationListener then plays the theme's sfx and sets isThemeFxShowed when the animation
 * ends, which stops later plays.
 */
package com.galvator.galdalia.ui.themes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;


import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.ads.ThemeEffectsBinding;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.fx.ThemeFx;
import com.galvator.libs.FrameworkApplication;
import com.jetradarmobile.snowfall.SnowfallView;

import app.audio.GameAudioManager;
import app.audio.PlayOnPreparedListener;
import app.audio.SilentErrorListener;
import app.audio.WebSoundPlayer;
import app.game.ui.Holiday;

import files.FileUtils;

import java.io.IOException;
import java.util.HashMap;

import json.JsonSerializer;


import org.json.JSONObject;

import popups.PopupDialog;

import config.ConfigStore;

import colors.ColorResolver;

import app.profile2.AppSettings;

import text.HtmlUtils;

import util.StringUtils;

public class AppThemeManager {
    /**
     * Called once the warning step is over: from the dialog callback's onNegative, or immediately
     * when the theme has no warning.
     */
    public interface OnActionDone
    {
        public void onComplete();
    }

    //
    // Data
    //
    static private AppThemeManager instance = new AppThemeManager();
    /**
     * Set only through markThemeFxShown and never cleared here, so once it is true
     * playThemeAnimation returns at once for the rest of the process.
     */
    private static boolean isThemeFxShowed = false;

    /**
     * Starts as the default AppThemeData, whose visible is false, so isThemeActive stays false
     * until loadTheme installs a visible theme whose id is not "none".
     */
    public AppThemeData AppTheme = new AppThemeData();

    // Get
    static public AppThemeData getCurrentTheme()
    {
        return getInstance().AppTheme;
    }

    /**
     * Every layer method checks this first; it is true only for a non-blank id other than "none"
     * with visible set.
     */
    static public boolean isThemeActive()
    {
        return getInstance().AppTheme.isValid();
    }


    // Utilities function
    static public AppThemeManager getInstance()
    {
        if(instance == null) instance = new AppThemeManager();
        return instance;
    }


    // Load theme from json object
    public final void loadTheme(JSONObject obj)
    {
        // Replaces the current theme only with a non-null result, whose id is stored in AppSettings.
        AppThemeData parsed = (AppThemeData) JsonSerializer.getInstance().parse(AppThemeData.class, obj.toString());
        if(parsed == null) return;
        AppTheme = parsed;

        // Store id
        if(AppTheme != null) {
            AppSettings.setStatus(AppTheme.id);
        }

        AppTheme.getIconUrl();
        AppTheme.getThumbnailUrl();
        AppTheme.getBackgroundUrl();
        AppTheme.getAnimUrl();
        String.format("%s/sfx/%s", AppTheme.getBaseUrl(), HtmlUtils.pickRandomItem(AppTheme.sfx));
        AppTheme.getMusicUrl();
    }

    /**
     * Shows and restarts the snowfall only when a theme is active and the "bbf" setting is true,
     * which is its value when unset. Otherwise the view, even a null one, goes to
     * ThemeFx.hideSnowfall. An active theme with a null fx does nothing.
     */
    public static void applySnowfall(SnowfallView fx) {
        if(AppThemeManager.isThemeActive() && ConfigStore.getBoolean("bbf", true)) {
            if (fx != null) {
                fx.setEnabled(true);
                // Stop the flakes, show the view, then let them fall again
                fx.stopFalling();

                fx.setVisibility(View.VISIBLE);

                fx.restartFalling();
            }
        }
        else {
            ThemeFx.hideSnowfall(fx);
        }
    }

    /**
     * Shows the theme layer first. XMAS drives the xmas view; NEWYEAR, TET, VALENTINE and WOMEN drive
     * the new-year view.
     */
    public static void applyThemeLayers(ThemeEffectsBinding themeEffects) {
        // With no active theme nothing is touched, not even the root view.
        if(AppThemeManager.isThemeActive()) {
            themeEffects.root.setVisibility(View.VISIBLE);

            SnowfallView sfx;
            // getThemeType parses the id again on each comparison; an id of "tet", for example,
            // upper-cases to TET and selects themeFxNewyear in the next branch.
            if (AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.XMAS)) {
                sfx = (SnowfallView) themeEffects.themeFxXmas;
            }
            else if (AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.NEWYEAR) ||
                    AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.TET) ||
                    AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.VALENTINE) ||
                    AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.WOMEN)) {
                sfx = (SnowfallView) themeEffects.themeFxNewyear;
            }
            else {
                // Any other Holiday type, including NONE, leaves the root visible but configures
                // no snowfall view.
                return;
            }

            // applySnowfall checks the active theme and the "bbf" setting again before enabling
            // the chosen view.
            applySnowfall(sfx);
        }
    }

    /**
     * With warning set, this builds and shows a black, cancelable dialog whose only visible button
     * is the red one, labelled with the agree string. In that case the flag is stored and
     * actionDone runs only from onNegative. Without warning, the flag is stored and
     * actionDone.onComplete runs immediately, so actionDone must not be null on that path.
     */
    public static void showWarning(OnActionDone actionDone) {
        // Captured before the dialog opens, so the flag key uses the id of the theme that is
        // current when this method is called.
        String eventId = AppThemeManager.getCurrentTheme().id;

        if(AppThemeManager.getCurrentTheme().warning) {
            PopupDialog popupDialog = new PopupDialog();

            Activity a = FrameworkApplication.getCurrentActivity();
            String title = ColorResolver.getString(R.string.warning);
            String des = ColorResolver.getString(R.string.horror_content_warning_des);
            String yes = ColorResolver.getString(R.string.agree);
            // Only onNegative is overridden; every other callback keeps the EmptyDialogCallback
            // behavior.
            PopupDialog.EmptyDialogCallback callback = new PopupDialog.EmptyDialogCallback() {
                @Override
                public final void onNegative() {
                    // Save user action
                    String key = StringUtils.concat("bbe_", eventId);
                    ConfigStore.put(Boolean.TRUE, key);
                    if(actionDone != null) actionDone.onComplete();
                }
            };

            if (!popupDialog.showing) {
                // Init
                popupDialog.activity = a;
                popupDialog.callback = callback;
                popupDialog.title = title;
                popupDialog.message = des;
                // bindViews runs after activity, callback, title and message are assigned, and
                // before any of the view fields below are used.
                popupDialog.bindViews();

                // Customize style
                popupDialog.contentView.setBackgroundColor(ColorResolver.getColor(R.color.black));
                popupDialog.headerTitle.setTextSize(16);
                popupDialog.headerTitle.setTextColor(ColorResolver.getColorStateList(R.color.red));

                // Customize text
                popupDialog.bodyText.setTextSize(14);
                popupDialog.bodyText.setTextColor(ColorResolver.getColorStateList(R.color.white));
                popupDialog.bodyText.setAllCaps(true);

                // Hide unused elements
                popupDialog.contentView.findViewById(R.id.top_divider).setVisibility(View.INVISIBLE);
                popupDialog.contentView.findViewById(R.id.bot_divider).setVisibility(View.INVISIBLE);
                popupDialog.greenButton.setVisibility(View.GONE);
                popupDialog.redButton.setText(yes);
                popupDialog.spacer.setVisibility(View.GONE);

                popupDialog.cancelable = true;
                popupDialog.showContent(popupDialog.contentView);
            }
        }
        else {
            // Save user action
            String key = StringUtils.concat("bbe_", eventId);
            // The key is "bbe_" followed by the theme id, the same key that playThemeAnimation
            // reads.
            ConfigStore.put(Boolean.TRUE, key);
            actionDone.onComplete();
        }
    }

    /**
     * Plays only when isThemeFxShowed is false, the "bbe_"+id flag is stored, the asset name ends
     * in .zip or .json, and "bbf" is true (its default). For example, with the flag stored,
     * "intro.json" plays, while "intro.png" does nothing and leaves the view's visibility as it
     * was.
     */
    public static void playThemeAnimation(LottieAnimationView fx, String assetName) {
        if(isThemeFxShowed) return;

        String eventId = AppThemeManager.getCurrentTheme().id;

        // Should show animation
        if(ConfigStore.getBoolean("bbe_" + eventId, false)
                && (assetName.endsWith(".zip") || assetName.endsWith(".json"))
                && ConfigStore.getBoolean("bbf", true)) {
            // Shown before loading; ThemeAnimationListener hides the view again when the animation
            // ends.
            fx.setVisibility(View.VISIBLE);

            // Hide when the animation finishes
            // Earlier listeners are removed first, so repeated calls do not stack several
            // sound-and-hide listeners.
            fx.removeAllAnimatorListeners();
            fx.addAnimatorListener(new ThemeAnimationListener(fx));

            // Animate
            try {
                // An exception from loading or starting the animation is printed and not rethrown,
                // so callers see no failure.
                fx.setAnimation(assetName);
                fx.playAnimation();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After this call, every later playThemeAnimation call returns at once.
     */
    public static void markThemeFxShown() {
        isThemeFxShowed = true;
    }

    /**
     * With an active theme, hides the root and, for the five snowfall holidays, both snowfall
     * views, not only the one applyThemeLayers chose. With no active theme nothing changes.
     */
    public static void hideThemeLayers(ThemeEffectsBinding themeEffects) {
        if(AppThemeManager.isThemeActive()) {
            themeEffects.root.setVisibility(View.GONE);

            if(AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.XMAS) ||
                    AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.NEWYEAR) ||
                    AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.TET) ||
                    AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.VALENTINE)||
                    AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.WOMEN)){
                ThemeFx.hideSnowfall((SnowfallView) themeEffects.themeFxXmas);
                ThemeFx.hideSnowfall((SnowfallView) themeEffects.themeFxNewyear);
            }
        }
    }

    /**
     * A fresh instance is added for each playback; it keeps the view so it can hide it when the
     * animation ends.
     */
    static class ThemeAnimationListener extends AnimatorListenerAdapter {

        public ThemeAnimationListener(LottieAnimationView fx) {
            this.fx = fx;
        }

        final LottieAnimationView fx;

        // Auto play sfx right after animation started
        @Override
        public final void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            // On start, resolves the sfx URL as base/sfx/<picked sfx name> from the current theme
            // and records it in GameAudioManager. The WebSoundPlayer is created there on first
            // use, and the sound is played through its MediaPlayer.
            GameAudioManager audioManager = GameAudioManager.getInstance();
            AppThemeData currentTheme = AppThemeManager.getInstance().AppTheme;
            String sfxUrl = String.format("%s/sfx/%s", currentTheme.getBaseUrl(), HtmlUtils.pickRandomItem(currentTheme.sfx));
            if (audioManager.webSoundPlayer == null) {
                audioManager.webSoundPlayer = new WebSoundPlayer();
            }
            if (!audioManager.webSoundUrl.equals(sfxUrl)) {
                audioManager.webSoundUrl = sfxUrl;
            }
            String.format("GameAudioManager::playRawWebSound url = [%s] ", audioManager.webSoundUrl);
            WebSoundPlayer player = audioManager.webSoundPlayer;
            String url = audioManager.webSoundUrl;
            String.format("SoundPlayer::playRawUrl url = [%s] ", url);
            // Local files are played by their file name
            if (!url.startsWith("http") && FileUtils.isLocalFile(url)) {
                // Example: a local "/data/sounds/x.mp3" is reduced to "x.mp3" before it is
                // compared and loaded.
                url = Uri.parse(url).getLastPathSegment();
            }
            // Replay the already loaded sound
            if (player.currentUrl.equals(url)) {
                // A URL that is already loaded is restarted without reloading only if its
                // MediaPlayer reports a positive duration; a duration of zero or less falls
                // through to a full reload.
                MediaPlayer mediaPlayer = player.mediaPlayer;
                if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
                    player.mediaPlayer.start();
                    return;
                }
            }
            // Only an IOException from setDataSource is caught; it is printed and the sound is
            // skipped.
            try {
                // Stored before loading, so the next start with the same URL takes the replay path
                // once the player reports a positive duration.
                player.currentUrl = url;
                Uri uri = player.buildUri(url);
                player.mediaPlayer.reset();
                player.mediaPlayer.release();
                (player.mediaPlayer = new MediaPlayer()).setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.mediaPlayer.setLooping(false);
                player.mediaPlayer.setOnErrorListener(new SilentErrorListener());
                if (url.matches("https?://.*")) {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Connection", "close");
                    player.mediaPlayer.setDataSource(WebSoundPlayer.context, uri, headers);
                } else {
                    player.mediaPlayer.setDataSource(url);
                }
                player.mediaPlayer.prepareAsync();
                player.mediaPlayer.setOnPreparedListener(new PlayOnPreparedListener());
            } catch (IOException e) {
                String.format("SoundPlayer::playRawUrl return false, by error [%s] ", e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public final void onAnimationEnd(Animator animation, boolean isReverse) {
            super.onAnimationEnd(animation, isReverse);
            // Hides the view when the animation finishes and marks the effect shown, so later
            // playThemeAnimation calls return immediately.
            fx.setVisibility(View.GONE);
            AppThemeManager.markThemeFxShown();
        }
    }
}
