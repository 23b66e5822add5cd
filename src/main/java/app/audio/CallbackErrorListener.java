/*
 * Forwards a MediaPlayer playback error to an optional word-result listener as the message "error
 * playing". It then returns false, which on Android makes the player go on to call its completion
 * listener.
 */
package app.audio;

import android.media.MediaPlayer;

import app.oxford.OxfordSoundManager;

public final class CallbackErrorListener implements MediaPlayer.OnErrorListener {
    public final OxfordSoundManager.WordResultListener callback;

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        OxfordSoundManager.WordResultListener callback = this.callback;
        if (callback != null) {
            callback.onError("error playing");
        }

        return false;
    }

    public CallbackErrorListener(OxfordSoundManager.WordResultListener callback) {
        this.callback = callback;
    }
}
