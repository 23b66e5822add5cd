/*
 * Handles popup-menu clicks for SpeedyActivity, opening the intro through showIntro when the intro
 * item is chosen.
 */
package vellavik.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.vellavik.SpeedyActivity;

/**
 * Use in {@link SpeedyActivity}
 */
public final class IntroMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SpeedyActivity activity;

    public IntroMenuListener(SpeedyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_view_bne_intro) {
            activity.showIntro();
        }
        // Always false, so the menu treats each click as unhandled.
        return false;
    }
}
