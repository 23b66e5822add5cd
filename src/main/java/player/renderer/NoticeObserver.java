package player.renderer;

import androidx.lifecycle.Observer;

import com.galvator.galdalia.ui.HomeFragmentActivity;

import home.BadgeUpdateRunnable;

/**
 * Observes the unread-notification count and shows it as the badge of the notifications tab.
 */
public final class NoticeObserver implements Observer<Integer> {
    public final HomeFragmentActivity activity;

    public NoticeObserver(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Integer count) {
        // No value counts as zero, which hides the badge.
        activity.runOnUiThread(new BadgeUpdateRunnable(count != null ? count : 0, 0, activity));
    }
}
