/*
 * When a music track finishes, passes the player's current URL to
 * OxfordSoundManager.cacheSoundFile with null as the second argument. playMusicUrl attaches it.
 */
package app.audio;

import android.media.MediaPlayer;

import app.oxford.OxfordSoundManager;

public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MusicPlayer player;

    public MusicCompletionListener(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        OxfordSoundManager.cacheSoundFile(this.player.currentUrl, null);
    }
}
