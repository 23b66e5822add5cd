/*
 * Handles the two bookmark actions from a row's popup menu by queuing a task on
 * MyDatabase.databaseExecutor. Adding saves the holder's current SpeedyNewsObject, while removing
 * passes only its id. Both need the adapter's ReadingSession; when setViewModel was never called,
 * the click does nothing.
 */
package com.galvator.galdalia.ui.vellavik.data;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.BookmarkSavedToast;

import app.codec.ResultHandler;

import com.galvator.galdalia.R;
import com.galvator.galdalia.room.MyDatabase;

import handlers.SwitchHandler;

import galdalia.db.task.DatabaseIntTask;
import galdalia.db.task.NewsRepository;
import galdalia.db.task.SpeedyNewsSaveTask;

import viewmodel.ReadingSession;

public final class ArticleMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SpeedyNewsAdapter.ItemViewHolder holder;


    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_add_to_bookmarks) {
            ReadingSession viewModel = holder.getOuter().viewModel;
            // holder.Tag is read at click time, so the task gets whichever item the row shows now;
            // BookmarkSavedToast receives the result.
            if (viewModel != null) {
                SpeedyNewsObject object = holder.Tag;
                ResultHandler[] handlers = { new BookmarkSavedToast() };
                NewsRepository repository = viewModel.repository;
                MyDatabase.databaseExecutor.execute(new SpeedyNewsSaveTask(repository, object, handlers));
            }
        }
        else if (item.getItemId() == R.id.action_remove_from_bookmarks) {
            ReadingSession viewModel = holder.getOuter().viewModel;
            if (viewModel != null) {
                int id = holder.Tag.id;
                // Only the integer id is sent for removal, and SwitchHandler(4, holder) receives
                // the result.
                ResultHandler[] handlers = { new SwitchHandler(4, holder) };
                NewsRepository repository = viewModel.repository;
                MyDatabase.databaseExecutor.execute(new DatabaseIntTask(repository, id, handlers));
            }
        }

        // Returns false for every item, including the two handled ones, so the click is reported
        // as not consumed.
        return false;
    }

    public ArticleMenuItemClickListener(SpeedyNewsAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }
}
