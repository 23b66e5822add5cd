/*
 * Finishes a news page load started by InfiniteScrollListener: it compares the adapter's count
 * with the count taken before the load, then either refreshes the adapter or rolls the page number
 * back, and it clears loadingNews in both cases.
 */
package vellavik.listeners;

import com.galvator.galdalia.ui.vellavik.SpeedyActivity;

import app.codec.ActionCallback;

/**
 * Use in {@link SpeedyActivity}
 */
public final class ScrollLoadCallback implements ActionCallback {
    public final InfiniteScrollListener listener;
    public final int position;

    public ScrollLoadCallback(InfiniteScrollListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onComplete() {
        SpeedyActivity activity = listener.activity;
        // Nothing new arrived: step back to the previous page
        if (activity.newsAdapter.getCount() == position) {
            activity.newsPage--;
            // Keeps the page at 1 or more: if an empty first-page load takes it from 1 to 0, it is
            // reset to 1.
            if (activity.newsPage <= 0) {
                activity.newsPage = 1;
            }
        } else {
            activity.newsAdapter.refresh();
        }
        // Cleared in both branches, so the next fling at the bottom can start a load.
        activity.loadingNews = false;
    }
}
