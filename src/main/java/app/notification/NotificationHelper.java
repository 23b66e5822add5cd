/*
 * Posts and removes app notifications using the application context held by FrameworkApplication.
 * show builds an ongoing, max-priority notification in a shared group whose tap broadcasts a
 * launch action to HBroadcastReceiver; cancel removes one by id through the system notification
 * manager held in the shared manager field.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.notification.receivers.HBroadcastReceiver;

import notification.compat.NotificationChannelInfo;
import notifications.NotificationBuilder;

public final class NotificationHelper {

    public static NotificationChannelInfo manager;

    static {
        manager = new NotificationChannelInfo(FrameworkApplication.getContext());
    }

    /**
     * Replaces the shared manager with one built from the current context before cancelling; the
     * cancel uses a null tag, so only notifications posted without a tag under this id are
     * removed. Any failure is only logged.
     */
    public static void cancel(int notificationId) {
        try {
            Context context = FrameworkApplication.getContext();
            manager = new NotificationChannelInfo(context);
            manager.notificationManager.cancel(null, notificationId);
            // Id 1000 also clears every other notification
            if (notificationId == 1000) {
                manager.notificationManager.cancelAll();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void show(String title, String msg) {
        NotificationBuilder builder = new NotificationBuilder();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            NotificationBuilder.createChannel(FrameworkApplication.getContext());
        }
        builder.setup(FrameworkApplication.getContext(),
                title,
                msg,
                R.drawable.ic_notif_important_v24,
                0);
        builder.builder.setOngoing(true);
        builder.builder.setGroup("group_info");
        Context context = FrameworkApplication.getContext();
        Intent intent = new Intent(context, HBroadcastReceiver.class);
        intent.setAction("launch");
        // A fixed request code with FLAG_UPDATE_CURRENT makes repeated calls reuse one
        // PendingIntent and refresh its extras; Android 12 and later require an explicit
        // mutability flag, hence FLAG_IMMUTABLE there.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));
        builder.builder.setContentIntent(contentIntent);
        builder.builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.build();
    }

}
