package app.reminders;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.notification.receivers.HReminderReceiver;

/**
 * The broadcasts the reminder alarms fire: one PendingIntent per action, delivered to
 * HReminderReceiver. The same action always gives the same PendingIntent, so scheduling again
 * replaces the earlier alarm.
 */
public final class ReminderIntents {

    private ReminderIntents() {
    }

    public static PendingIntent getPendingIntent(String action) {
        Context context = FrameworkApplication.getContext();
        Intent intent = new Intent(context, HReminderReceiver.class);
        intent.setAction(action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(context, action.hashCode(), intent, flags);
    }
}
