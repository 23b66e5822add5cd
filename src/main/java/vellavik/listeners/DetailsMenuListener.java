/*
 * Handles the details screen's popup menu: choosing add-to-bookmarks saves the activity's current
 * news object through the reading session's repository on the database executor, with a toast
 * handler receiving the result. Every other item is ignored.
 */
package vellavik.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.galvator.galdalia.R;
import com.galvator.galdalia.room.MyDatabase;
import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import app.codec.ResultHandler;

import galdalia.db.task.NewsRepository;
import galdalia.db.task.SpeedyNewsSaveTask;

import androidx.fragment.app.BookmarkSavedToast;

/**
 * Use in {@link SpeedyDetailsActivity}
 */
public final class DetailsMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SpeedyDetailsActivity activity;

    public DetailsMenuListener(SpeedyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_add_to_bookmarks) {
            // Without a reading session there is no repository to save through, so the click is
            // dropped silently.
            if (activity.readingSession != null) {
                SpeedyNewsObject bookmark = activity.newsObject;
                ResultHandler[] handlers = new ResultHandler[]{new BookmarkSavedToast()};
                NewsRepository repository = activity.readingSession.repository;
                // The save runs on the database executor, off the UI thread, with the bookmark notice
                // as its only result handler.
                MyDatabase.databaseExecutor.execute(new SpeedyNewsSaveTask(repository, bookmark, handlers));
            }
        }
        // False for every item, so the menu treats each click as unhandled.
        return false;
    }
}
