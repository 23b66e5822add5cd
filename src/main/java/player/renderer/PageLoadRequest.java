package player.renderer;

import app.codec.ActionCallback;

import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;

import recordings.DiscoverAdapter;
import vellavik.listeners.DiscoverLoadMoreListener;

/**
 * Ends a Discover next-page load: when nothing new arrived the page step is undone (never below 1),
 * otherwise the list is redrawn; either way the next fling may load again.
 */
public final class PageLoadRequest implements ActionCallback {
    /** list size before the load */
    public final int position;
    public final DiscoverLoadMoreListener listener;

    public PageLoadRequest(int position, DiscoverLoadMoreListener listener) {
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        DiscoverRecordingActivity activity = listener.activity;
        if (DiscoverAdapter.recordings.size() == position) {
            activity.page--;
            if (activity.page <= 0) {
                activity.page = 1;
            }
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        activity.refreshing = false;
    }
}
