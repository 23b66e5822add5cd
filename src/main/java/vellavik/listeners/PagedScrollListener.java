/*
 * Pages through search results the same way the news list pages: a fling at the bottom advances
 * resultsPage, clamps it at resultsPageCount, sets loadingResults and asks the activity for more,
 * sending the current result count and this listener in a page request.
 */
package vellavik.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.ui.vellavik.SpeedyActivity;

import paging.ScrollPageRequest;

/**
 * Use in {@link SpeedyActivity}
 */
public final class PagedScrollListener extends RecyclerView.OnFlingListener {
    public final SpeedyActivity activity;
    public final RecyclerView recyclerView;

    public PagedScrollListener(SpeedyActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onFling(int dx, int dy) {
        int lastVisibleItemPosition = activity.resultsAdapter.getCount();
        if (!recyclerView.canScrollVertically(1)) {
            // While a load is running, flings at the bottom are consumed and do nothing.
            if (activity.loadingResults) {
                return true;
            }
            activity.resultsPage++;
            if (activity.resultsPage > activity.resultsPageCount) {
                activity.resultsPage = activity.resultsPageCount;
                // Once the last page is reached, the fling is consumed without a request.
                return true;
            }
            activity.loadingResults = true;
            activity.loadMoreResults(new ScrollPageRequest(lastVisibleItemPosition, this));
        }
        return false;
    }
}
