/*
 * When a web sound finishes, or after an error whose listener returned false, passes the player's
 * current URL to OxfordSoundManager.cacheSoundFile with a null second argument.
 */
package app.audio;

import android.media.MediaPlayer;

import app.oxford.OxfordSoundManager;

public final class WebCompletionListener implements MediaPlayer.OnCompletionListener {
    public final WebSoundPlayer player;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        OxfordSoundManager.cacheSoundFile(this.player.currentUrl, null);
    }

    public WebCompletionListener(WebSoundPlayer player) {
        this.player = player;
    }
}
