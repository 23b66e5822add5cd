package paging;

import app.codec.ActionCallback;

import com.galvator.galdalia.ui.vellavik.SpeedyActivity;

import vellavik.listeners.PagedScrollListener;

/**
 * Ends a search-results page load: when nothing new arrived the page step is undone (never below
 * 1), otherwise the results list is redrawn; either way the next fling may load again.
 */
public final class ScrollPageRequest implements ActionCallback {
    /** results count before the load */
    public final int position;
    public final PagedScrollListener listener;

    public ScrollPageRequest(int position, PagedScrollListener listener) {
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        SpeedyActivity activity = listener.activity;
        if (activity.resultsAdapter.getCount() == position) {
            activity.resultsPage--;
            if (activity.resultsPage <= 0) {
                activity.resultsPage = 1;
            }
        } else {
            activity.resultsAdapter.refresh();
        }
        activity.loadingResults = false;
    }
}
