/*
 * Serves as a player listener event, a task failure listener and a news item click listener,
 * casting target to the type each callback expects.
 */
package player.renderer;

import com.galvator.galdalia.ui.vellavik.SpeedyActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsAdapter;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import app.ads.AdLoader;
import tasks.OnCompleteListener;
import tasks.Task;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ItemClickHandler implements ListenerSet.Event, OnCompleteListener, SpeedyNewsAdapter.OnItemClickListener {
    public final Object target;
    public ItemClickHandler(Object target) {
        this.target = target;
    }
    @Override
    public void invoke(Object listener) {
        PlaybackInfo playbackInfo = (PlaybackInfo) target;
        Player.Listener playerListener = (Player.Listener) listener;
        boolean playWhenReady = playbackInfo.playWhenReady;
        // Both arguments come from the same PlaybackInfo, so the listener sees one consistent
        // snapshot.
        playerListener.onPlayerStateChanged(playWhenReady, playbackInfo.playbackState);
    }

    @Override
    public void onItemClick(int position, SpeedyNewsObject newsObject) {
        SpeedyActivity activity = (SpeedyActivity) target;
        // Increments the view count locally and redraws that row before opening the details
        // screen.
        newsObject.views += 1L;
        activity.newsAdapter.notifyItemChanged(position);
        SpeedyDetailsActivity.open(newsObject);
    }

    /**
     * A failed task reports a null result to the callback's listener.
     */
    @Override
    public void onError(Task task) {
        ((AdLoader.Callback) target).listener.onResult(null);
    }
}
