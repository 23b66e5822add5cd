package tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import app.notification.NotificationStore;
import app.notifications.NotificationsFragment;

import model.NotificationItem;

import recordings.TaskRunnable;

import threading.MainHandler;

/**
 * Turns the server's notification rows into items off the main thread. Each item is stored
 * (NotificationStore.save keeps a known one as it is); one already shown counts as read. The
 * list is then shown on the main thread by TaskRunnable(kind, fragment).
 */
public final class NotificationsTask implements Runnable {
    public final NotificationsFragment fragment;
    public final int kind;
    public final JSONArray rows;

    public NotificationsTask(NotificationsFragment fragment, int kind, JSONArray rows) {
        this.fragment = fragment;
        this.kind = kind;
        this.rows = rows;
    }

    @Override
    public final void run() {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row == null) {
                continue;
            }
            NotificationItem item = new NotificationItem();
            item.notificationId = row.optString("id");
            item.action = row.optString("action", "fcm.info");
            item.title = row.optString("title");
            item.body = row.optString("body");
            item.imageUrl = row.optString("imageUrl", null);
            item.type = row.optString("type", "info");
            item.reason = row.optString("reason", "info");
            item.bigTitle = row.optString("bigTitle");
            item.dataUrl = row.optString("dataUrl");
            item.dataValue = row.optString("dataValue");
            item.timestamp = row.optLong("date", System.currentTimeMillis());
            NotificationStore.save(item);
            item.read = NotificationStore.isSavedOnly(item) ? 1 : 0;
            fragment.notifications.add(item);
        }
        MainHandler.getHandler().post(new TaskRunnable(kind, fragment));
    }
}
