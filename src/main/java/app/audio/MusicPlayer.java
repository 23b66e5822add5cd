/*
 * Holds one MediaPlayer for background music, with three supporting values: the URL it was last
 * given, the audio cache dir used as the base for relative paths, and the application context used
 * for data sources. The constructor makes a player on the music stream, and GameAudioManager
 * replaces it before loading a source. setMuted switches between silence and half volume.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.galvator.libs.FrameworkApplication;
import app.oxford.OxfordSoundManager;

public final class MusicPlayer {
    public final String baseUrl = OxfordSoundManager.getAudioCacheDir();
    public final Context context = FrameworkApplication.getContext();
    public String currentUrl = "";
    public MediaPlayer mediaPlayer;
    public boolean muted = false;

    /**
     * Sets both channels to 0 when muted, or to 0.5 otherwise. The flag is stored first, so it
     * holds even when setVolume throws, for example on a null player.
     */
    public final void setMuted(boolean muted) {
        this.muted = muted;
        Throwable error;
        if (this.muted) {
            try {
                mediaPlayer.setVolume(0.0F, 0.0F);
                return;
            } catch (Exception e) {
                error = e;
            }
        } else {
            try {
                mediaPlayer.setVolume(0.5F, 0.5F);
                return;
            } catch (Exception e) {
                error = e;
            }
        }

        try {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MusicPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }
}
