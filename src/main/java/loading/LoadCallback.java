package loading;

import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;

import app.codec.ActionCallback;

/**
 * Ends a Discover reload: clears the refreshing state and the pull-to-refresh spinner and redraws
 * the list.
 */
public final class LoadCallback implements ActionCallback {
    public final DiscoverRecordingActivity activity;

    public LoadCallback(DiscoverRecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.refreshing = false;
        activity.binding.discoverRecordings.swipeRefresh.setRefreshing(false);
        activity.adapter.notifyDataSetChanged();
        if (activity.adapter.listener != null) {
            activity.adapter.listener.onComplete();
        }
    }
}
