/*
 * Handles popup-menu clicks for SpeedyActivity; only the view-bookmarks item does anything,
 * calling the activity's showBookmarks.
 */
package vellavik.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.vellavik.SpeedyActivity;

/**
 * Use in {@link SpeedyActivity}
 */
public final class BookmarksMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SpeedyActivity activity;

    public BookmarksMenuListener(SpeedyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_view_bookmarks) {
            activity.showBookmarks();
        }
        // Returning false reports every click as unhandled, including the one acted on.
        return false;
    }
}
