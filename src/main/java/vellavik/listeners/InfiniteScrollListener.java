/*
 * Loads the next news page for SpeedyActivity when a fling happens while the list cannot scroll
 * further down. It works with ScrollLoadCallback, which receives the item count taken before the
 * load and clears loadingNews when the load is done.
 */
package vellavik.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.ui.vellavik.SpeedyActivity;

/**
 * Use in {@link SpeedyActivity}
 */
public final class InfiniteScrollListener extends RecyclerView.OnFlingListener {
    public final SpeedyActivity activity;
    public final RecyclerView recyclerView;

    public InfiniteScrollListener(SpeedyActivity activity, RecyclerView recyclerView){
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onFling(int dx, int dy) {
        int lastVisibleItemPosition = activity.newsAdapter.getCount();
        if (!recyclerView.canScrollVertically(1)) {
            if (activity.loadingNews) {
                return true;
            }
            activity.newsPage++;
            // Past the last page the counter is pulled back: with newsPageCount 5, newsPage 6
            // becomes 5 and the fling is consumed without a load.
            if (activity.newsPage > activity.newsPageCount) {
                activity.newsPage = activity.newsPageCount;
                return true;
            }
            // Set before the call, so repeated flings are ignored until the callback clears it.
            activity.loadingNews = true;
            activity.loadMoreNews(new ScrollLoadCallback(this, lastVisibleItemPosition));
        }
        return false;
    }
}
