/*
 * Loads the next page of recordings for DiscoverRecordingActivity when a fling happens while the
 * list cannot scroll further down. It shares page, totalCount and refreshing with the activity,
 * setting refreshing to true before each fetch.
 */
package vellavik.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;

import player.renderer.PageLoadRequest;

import recordings.DiscoverAdapter;

/**
 * Use in {@link DiscoverRecordingActivity}
 */
public final class DiscoverLoadMoreListener extends RecyclerView.OnFlingListener {
    public final DiscoverRecordingActivity activity;
    public final RecyclerView recyclerView;

    public DiscoverLoadMoreListener(DiscoverRecordingActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onFling(int dx, int dy) {
        activity.adapter.getClass();
        // The current size of the adapter's static recordings list is sent with the page request.
        int lastVisibleItemPosition = DiscoverAdapter.recordings.size();
        if (!recyclerView.canScrollVertically(1)) {
            if (activity.refreshing) {
                // A load already in progress consumes the fling without starting another.
                return true;
            }
            activity.page++;
            // Clamps at the last page: with totalCount 3 and page 3, a fling makes page 4, which
            // is reset to 3, and no fetch starts.
            if (activity.page > activity.totalCount) {
                activity.page = activity.totalCount;
                return true;
            }
            activity.refreshing = true;
            activity.fetchRecordings(new PageLoadRequest(lastVisibleItemPosition, this));
        }
        // False lets RecyclerView run its normal fling.
        return false;
    }
}
