package adapters;

import android.view.View;

import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;

import recordings.DiscoverAdapter;

/**
 * Runs after the Discover list changed: shows the "no recordings" text while the list is empty.
 */
public final class AdapterListener implements AppThemeManager.OnActionDone {
    public final DiscoverRecordingActivity activity;

    public AdapterListener(DiscoverRecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.binding.discoverRecordings.emptyText.setVisibility(DiscoverAdapter.recordings.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
