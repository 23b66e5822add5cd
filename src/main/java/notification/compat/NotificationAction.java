package notification.compat;

import android.app.PendingIntent;

/** A button of a notification: icon, title and the intent it fires. */
public final class NotificationAction {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;

    public NotificationAction(int icon, CharSequence title, PendingIntent actionIntent) {
        this.icon = icon;
        this.title = NotificationBuilder.limitCharSequence(title);
        this.actionIntent = actionIntent;
    }
}
