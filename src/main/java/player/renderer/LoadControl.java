/*
 * Defines what the player asks of a loading policy: lifecycle notifications, track selection
 * updates, and decisions on whether to start playback or keep loading, given the buffered duration
 * and playback speed.
 */
package player.renderer;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;

public interface LoadControl {
    void onTracksSelected(Renderer[] renderers, TrackSelection[] trackSelectionArray);
    /**
     * Returns the allocator.
     */
    Allocator getAllocator();
    void onPrepared();
    void onReleased();
    void onStopped();
    long getBufferedDurationUs();
    boolean shouldStartPlayback(
            long bufferedDurationUs, float playbackSpeed);
    boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetOffsetUs);
    boolean isLoading();
}
