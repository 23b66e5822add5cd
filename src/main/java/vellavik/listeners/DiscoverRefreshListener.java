/*
 * Handles swipe-to-refresh on the discover screen: it resets paging to page 1, sets totalCount to
 * zero and marks a refresh in progress, then runs a task on the framework thread pool.
 */
package vellavik.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;
import com.galvator.libs.FrameworkApplication;

import notification.compat.ActivityRecreateTask;

/**
 * Use in {@link DiscoverRecordingActivity}
 */
public final class DiscoverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DiscoverRecordingActivity activity;

    public DiscoverRefreshListener(DiscoverRecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // These resets happen before the task is queued, so a load-more fling arriving meanwhile
        // finds refreshing set and is ignored.
        activity.page = 1;
        activity.refreshing = true;
        activity.totalCount = 0;
        FrameworkApplication.threadPool.execute(new ActivityRecreateTask(5, activity));
    }
}
