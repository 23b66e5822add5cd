/*
 * Starts a MediaPlayer once it has finished preparing, then runs an optional completion action. If
 * start fails, the stack trace is printed and the action is skipped. A failing action is printed
 * too, so neither exception escapes the player's callback.
 */
package app.audio;

import android.media.MediaPlayer;

import app.codec.ActionCallback;

public final class CallbackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ActionCallback callback;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Throwable error;
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            error = e;
            error.printStackTrace();
            return;
        }
        ActionCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        try {
            callback.onComplete();
            return;
        } catch (Exception e) {
            error = e;
        }
        error.printStackTrace();
    }

    public CallbackPreparedListener(ActionCallback callback) {
        this.callback = callback;
    }
}
