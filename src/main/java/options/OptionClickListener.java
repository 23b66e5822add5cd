package options;

import android.view.View;

import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;

/**
 * "Popular" in the Discover sort menu (kind 5): reloads page 1 sorted by popularity and closes the
 * menu.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OptionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        DiscoverRecordingActivity activity = (DiscoverRecordingActivity) target;
        activity.sortOrder = "popular";
        activity.refresh(true);
        activity.binding.discoverRecordings.sortMenu.setVisibility(View.GONE);
    }
}
