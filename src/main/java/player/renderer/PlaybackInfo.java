package player.renderer;

/** What the player reports to its listeners: its playback state (Player.STATE_*) and whether it plays when ready. */
public final class PlaybackInfo {
    public final int playbackState;
    public final boolean playWhenReady;

    public PlaybackInfo(int playbackState, boolean playWhenReady) {
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
    }
}
