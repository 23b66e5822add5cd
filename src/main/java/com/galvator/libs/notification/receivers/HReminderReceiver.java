/*
 * A broadcast receiver for reminder actions. The practice reminder builds a notification whose tap
 * sends a broadcast to HBroadcastReceiver with the same action and string extras, and that
 * receiver then opens ReminderActivity. schedule.reminder shows a fixed notification only while
 * the app is in the background, and other actions do nothing.
 */
package com.galvator.libs.notification.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import app.debug.DebugDumper;

import app.notification.NotificationHelper;

import notifications.NotificationBuilder;

import androidx.core.app.NotificationCompat;

import config.ConfigStore;

import lifecycle.AppState;

import java.util.Set;

public class HReminderReceiver extends BroadcastReceiver
{
    public HReminderReceiver() {}

    @Override
    public final void onReceive(Context c, Intent intent)
    {
        if (intent == null)
        {
            return;
        }

        String action = intent.getAction();
        Bundle bundle = intent.getExtras();

        assert action != null;

        switch (action)
        {
            case "galdalia.reminder.practice": {
                Bundle practice_bundle = new Bundle();
                practice_bundle.putString("from_notif", "1");
                // The text shown is the ConfigStore value under by, or - when it is unset.
                practice_bundle.putString("words", ConfigStore.getString(
                        "by", "-")
                );

                DebugDumper.bundleToString(practice_bundle);

                String text = practice_bundle.getString("words");

                Context context = FrameworkApplication.getContext();
                Intent notificationIntent = new Intent(context, HBroadcastReceiver.class);

                notificationIntent.setAction("galdalia.reminder.practice");
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                Set<String> keys = practice_bundle.keySet();
                for (String key : keys)
                {
                    // Copying with getString is enough because every value put in this bundle is a
                    // String.
                    notificationIntent.putExtra(key, practice_bundle.getString(key));
                }

                // With a fixed request code and FLAG_UPDATE_CURRENT, a new practice reminder
                // reuses the earlier pending intent and replaces its extras instead of creating a
                // second one.
                final int requestId = 2;
                // Android 12 and later require an explicit mutability flag, so FLAG_IMMUTABLE is
                // added there and left out on older versions.
                final int flags = PendingIntent.FLAG_UPDATE_CURRENT | ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : 0);

                NotificationBuilder n = new NotificationBuilder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    NotificationBuilder.createChannel(FrameworkApplication.getContext());
                }
                n.setup(FrameworkApplication.getContext(), "Still remember these words?", text, R.mipmap.ic_launcher, 0);
                n.builder.setAutoCancel(true);
                n.builder.setGroup("group_info");

                PendingIntent broadcast = PendingIntent.getBroadcast(context, requestId, notificationIntent, flags);
                NotificationCompat.Builder builder = n.builder;
                // Tapping the notification fires the broadcast, and auto-cancel then removes the
                // notification.
                builder.setContentIntent(broadcast);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                n.build();
                break;
            }

            case "schedule.reminder": {
                AppState state = AppState.instance;
                if (state == null) {
                    // Throws if AppState has not been set up yet, which aborts the receive.
                    throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
                }
                if (!state.isForeground) {
                    // When the app is in the foreground, nothing is shown.
                    NotificationHelper.show("Remind", "Are you busy? Come back to study with galdaLia!");
                }
                break;
            }
        }
    }
}
