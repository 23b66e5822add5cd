package notification.compat;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The app's handle on the system notification manager.
 */
public final class NotificationChannelInfo {
    public final NotificationManagerCompat notificationManager;

    public NotificationChannelInfo(Context context) {
        this.notificationManager = NotificationManagerCompat.from(context);
    }
}
