/*
 * Runnable that does one of two jobs chosen by type, with the payload cast to match. Type 0 loads
 * the recordings for a Speak2MeActivity's word and then posts ActivityRunnable with code 3 to the
 * main thread. Any other type refreshes a NotificationsFragment's list and its progress,
 * empty-state and refresh views. That branch touches views, so it must run on the main thread.
 */
package recordings;

import android.view.View;

import app.notification.NotificationStore;
import app.notifications.NotificationAdapter;
import app.notifications.NotificationsFragment;
import app.utils.RecordingLoader;

import clicks.ViewClickListener;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.libs.FrameworkApplication;

import network.NetworkUtils;

import tasks.ActivityRunnable;

import threading.MainHandler;

public final class TaskRunnable implements Runnable {
    /**
     * 0 needs a Speak2MeActivity payload; any other value needs a NotificationsFragment, or the
     * cast throws ClassCastException.
     */
    public final int type;
    public final Object payload;

    public TaskRunnable(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                Speak2MeActivity activity = (Speak2MeActivity) payload;

                RecordingLoader.loadRecordings(activity.recordings, activity.word);
                MainHandler.getHandler().post(new ActivityRunnable(3, activity));
                break;
            }
            default: {
                NotificationsFragment fragment = (NotificationsFragment) payload;

                // The adapter is created and attached only on the first run; later runs just
                // notify it that the data changed.
                if (fragment.adapter == null) {
                    fragment.adapter = new NotificationAdapter(FrameworkApplication.getCurrentActivity(), fragment.notifications,
                            new ViewClickListener(9, fragment));
                    fragment.binding.notificationList.setAdapter(fragment.adapter);

                }
                fragment.adapter.notifyDataSetChanged();
                fragment.binding.progressBar.setVisibility(View.GONE);
                // The empty message and icon show only for 0 notifications. The message text
                // depends on whether NetworkUtils reports a connection.
                fragment.binding.emptyMessage.setVisibility(fragment.notifications.size() == 0 ? View.VISIBLE : View.GONE);
                fragment.binding.emptyIcon.setVisibility(fragment.notifications.size() == 0 ? View.VISIBLE : View.GONE);
                fragment.binding.emptyMessage.setText(
                        NetworkUtils.isConnected() ? R.string.no_notification : R.string.offline_mode_des);
                fragment.viewModel.pageNumber.setValue(NotificationStore.getInstance().count());
                // The refresh indicator is stopped last, after the views match the data.
                fragment.binding.refreshLayout.setRefreshing(false);
            }
        }
    }
}
