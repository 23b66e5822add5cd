/*
 * Ignores MediaPlayer errors by returning false, so the player goes on to call its completion
 * listener.
 */
package app.audio;

import android.media.MediaPlayer;

public final class SilentErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
