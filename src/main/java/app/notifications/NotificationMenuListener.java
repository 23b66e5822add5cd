/*
 * Handles clicks on the notifications popup menu for one NotificationsFragment. The reload item
 * queues a BackgroundTask on the shared thread pool and refetches at once. The mark-all-as-read
 * item records each adapter item with NotificationStore, sets its read flag and redraws the list.
 * Every branch returns true, so the menu treats each click as consumed.
 */
package app.notifications;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import java.util.ArrayList;

import app.notification.NotificationStore;
import model.NotificationItem;

public final class NotificationMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final NotificationsFragment fragment;



    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        NotificationsFragment notificationsFragment = this.fragment;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_reload_all_notif) {
            // execute returns without waiting, so the directory clearing on the pool and the fetch
            // below are not ordered relative to each other.
            FrameworkApplication.threadPool.execute(new BackgroundTask());
            notificationsFragment.fetchNotifications();
            return true;
        } else if (itemId != R.id.action_mark_all_as_read) {
            // Item ids other than the two actions are still reported as handled.
            return true;
        } else {
            NotificationAdapter notificationListAdapter = notificationsFragment.adapter;
            // adapter is null before a list is attached and again after onDestroyView, and then
            // there is nothing to mark.
            if (notificationListAdapter == null) {
                return true;
            }
            int i = 0;
            while (true) {
                ArrayList<NotificationItem> arrayList = notificationListAdapter.items;
                if (i >= arrayList.size()) {
                    // One redraw after the whole loop, rather than one per item.
                    notificationListAdapter.notifyDataSetChanged();
                    notificationsFragment.viewModel.pageNumber.setValue(0);
                    return true;
                }
                NotificationStore.getInstance().markShown(arrayList.get(i));
                arrayList.get(i).read = 1;
                i++;
            }
        }
    }

    public NotificationMenuListener(NotificationsFragment notificationsFragment) {
        this.fragment = notificationsFragment;
    }
}
