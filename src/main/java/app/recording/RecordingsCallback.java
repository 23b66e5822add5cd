package app.recording;

import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;

import app.codec.ActionCallback;

/** Ends a pull-to-refresh of the Discover list once the first page has been fetched. */
public final class RecordingsCallback implements ActionCallback {
    public final DiscoverRecordingActivity activity;

    public RecordingsCallback(DiscoverRecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.runOnUiThread(() -> {
            activity.refreshing = false;
            ((app.binding.RecordingsBinding) activity.binding.w).swipeRefresh.setRefreshing(false);
        });
    }
}
