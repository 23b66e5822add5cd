package app.player;

import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Owns the player, its view, and the playback state that is kept across releases. Position, window
 * index and playWhenReady start at 0, 0 and true until the first release records them.
 */
public final class PlayerHolder {
    public boolean fullscreen = false;
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public boolean playWhenReady = true;
    public int currentWindow = 0;
    public long playbackPosition = 0L;
    public Uri uri = Uri.EMPTY;

    // Saves the playback state, then releases the player
    public final void release() {
        ExoPlayer playbackEngine = player;
        if (playbackEngine != null) {
            // The state is read before the release, which resets the player's internal info.
            playbackPosition = playbackEngine.getCurrentPosition();
            currentWindow = player.getCurrentMediaItemIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
        }
    }
}
