/*
 * Starts the MusicPlayer's current MediaPlayer once preparation completes; playMusicUrl attaches
 * it. It starts the player held in the field, not the callback argument, and prints any exception.
 */
package app.audio;

import android.media.MediaPlayer;

public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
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

    public MusicPreparedListener(MusicPlayer player) {
        this.player = player;
    }
}
