/*
 * Starts the MusicPlayer's current MediaPlayer once preparation completes; playMusic attaches it.
 * It uses the player held in the field rather than the callback argument, and prints any
 * exception.
 */
package app.audio;

import android.media.MediaPlayer;

public final class MusicStartListener implements MediaPlayer.OnPreparedListener {
    public final MusicPlayer player;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MusicPlayer current = player;

        try {
            current.mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public MusicStartListener(MusicPlayer player) {
        this.player = player;
    }
}
