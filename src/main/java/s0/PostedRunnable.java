package s0;

import app.notification2.NotificationDialog;

import model.NotificationItem;

/**
 * Posted to the main handler by the home screen for a notification opened from the system tray.
 * Kind 2 shows the notification in the in-app notification dialog.
 */
public final class PostedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PostedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        NotificationItem item = (NotificationItem) target;
        if (NotificationDialog.instance == null) {
            NotificationDialog.instance = new NotificationDialog();
        }
        NotificationDialog dialog = NotificationDialog.instance;
        dialog.bindDetails(item);
        dialog.showDialog();
    }
}
