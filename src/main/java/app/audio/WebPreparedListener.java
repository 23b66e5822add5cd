/*
 * The WebSoundPlayer constructor installs this as the first prepared listener. playWebSound
 * replaces it with CallbackStartListener, which does start playback.
 */
package app.audio;

import android.media.MediaPlayer;

public final class WebPreparedListener implements MediaPlayer.OnPreparedListener {
    public final WebSoundPlayer player;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Intentionally does nothing
    }

    public WebPreparedListener(WebSoundPlayer player) {
        this.player = player;
    }
}
