package com.galvator.galdalia.ui.themes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import app.audio.GameAudioManager;
import app.audio.PlayOnPreparedListener;
import app.audio.SilentErrorListener;
import app.audio.WebSoundPlayer;

import com.airbnb.lottie.LottieAnimationView;

import files.FileUtils;

import java.io.IOException;
import java.util.HashMap;

import text.HtmlUtils;

/**
 * Attached to the theme animation: plays the theme sound when it starts, and hides the view and
 * marks it shown when it ends.
 */
class AppThemeManager$1 extends AnimatorListenerAdapter {

    public AppThemeManager$1(LottieAnimationView fx) {
        this.fx = fx;
    }

    final LottieAnimationView fx;

    // Auto play sfx right after animation started
    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        GameAudioManager audioManager = GameAudioManager.getInstance();
        AppThemeData currentTheme = AppThemeManager.getInstance().AppTheme;
        // The sound file is picked again on every start, e.g. "theme/xmas/sfx/" followed by the
        // picked name.
        String sfxUrl = String.format("%s/sfx/%s", currentTheme.getBaseUrl(), HtmlUtils.pickRandomItem(currentTheme.sfx));
        // The shared SoundPlayer is created on first use.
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
            // Example: "/a/b/c.mp3" becomes "c.mp3".
            url = Uri.parse(url).getLastPathSegment();
        }
        // Replay the already loaded sound
        if (player.currentUrl.equals(url)) {
            MediaPlayer mediaPlayer = player.mediaPlayer;
            // For the same url, a player with a positive duration is restarted instead of
            // reloaded.
            if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
                player.mediaPlayer.start();
                return;
            }
        }
        try {
            player.currentUrl = url;
            Uri uri = player.buildUri(url);
            // The old player is reset and released before it is replaced, so its native resources
            // are freed. Stream type 3 is AudioManager.STREAM_MUSIC.
            player.mediaPlayer.reset();
            player.mediaPlayer.release();
            (player.mediaPlayer = new MediaPlayer()).setAudioStreamType(3);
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
        // Hiding the view and setting the flag here is what limits the animation to one run per
        // process.
        fx.setVisibility(View.GONE);
        AppThemeManager.markThemeFxShown();
    }
}
