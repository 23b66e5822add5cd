package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.notifications.NotificationsFragment;

/**
 * Pull to refresh on the notifications tab fetches the list again.
 */
public final class AdapterListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationsFragment fragment;

    public AdapterListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.fetchNotifications();
    }
}
