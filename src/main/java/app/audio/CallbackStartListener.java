/*
 * Starts playback when a MediaPlayer finishes preparing; GameAudioManager.playWebSound attaches
 * it. If start throws, the optional word-result listener gets "error playing mediaPlayer.start();"
 * and the stack trace is printed, so nothing escapes the callback.
 */
package app.audio;

import android.media.MediaPlayer;

import app.oxford.OxfordSoundManager;

public final class CallbackStartListener implements MediaPlayer.OnPreparedListener {
    public final OxfordSoundManager.WordResultListener callback;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            OxfordSoundManager.WordResultListener callback = this.callback;
            if (callback != null) {
                callback.onError("error playing mediaPlayer.start();");
            }

            e.printStackTrace();
        }

    }

    /**
     * Only the callback is kept.
     */
    public CallbackStartListener(WebSoundPlayer player, OxfordSoundManager.WordResultListener callback) {
        this.callback = callback;
    }
}
