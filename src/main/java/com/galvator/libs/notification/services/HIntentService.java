package com.galvator.libs.notification.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.galvator.libs.FrameworkApplication;

import app.config.ConfigStore;
import app.notification.NotificationHelper;
import app.reminders.ReminderIntents;
import app.util.Analytics;
import notification.compat.JobIntentServiceBase;
import notification.compat.NotificationBuilder;
import notification.compat.NotificationManagerWrapper;

/**
 * Background worker that schedules reminder alarms, picked by the intent action. Any other action,
 * or a null one, does nothing.
 */
public class HIntentService extends JobIntentServiceBase {

    public HIntentService() {
        new Handler();
    }

    /**
     * All work goes under job id 1000. Holding JobIntentServiceBase.sLock keeps getWorker,
     * ensureJobId and enqueue together when callers run concurrently.
     */
    public static void enqueueWork(Context context, String action) {
        Intent intent = new Intent(context, HIntentService.class);
        intent.setAction(action);
        ComponentName serviceComponent = new ComponentName(context, HIntentService.class);
        synchronized (JobIntentServiceBase.sLock) {
            JobIntentServiceBase.WorkEnqueuer we = JobIntentServiceBase.getWorker(context, serviceComponent, true, 1000);
            we.ensureJobId(1000);
            we.enqueue(intent);
        }
    }

    @Override
    public final void onHandleWork(Intent intent) {
        intent.getExtras();
        String action = intent.getAction();
        // This action and the practice action both repeat daily at the time stored under "bo". If
        // that value is missing, "20:00" is used.
        if (action != null && action.equals("schedule.reminder")) {
            AlarmManager alarmManager;
            String nextMilestone = ConfigStore.getString("bo", "20:00");
            NotificationManagerWrapper notificationManager = NotificationHelper.manager;
            new NotificationBuilder(FrameworkApplication.getContext(), "chn_info");
            Context context = FrameworkApplication.getContext();

            PendingIntent pendingIntent = ReminderIntents
                    .getPendingIntent("schedule.reminder");
            // If this moment has already passed, AlarmManager delivers the first alarm right away.
            long when = Analytics.parseTime(nextMilestone != null ? nextMilestone : "20:00").getTimeInMillis();
            alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            // getSystemService can return null. The alarm is then not scheduled and nothing
            // reports it.
            if (alarmManager != null) {
                // RTC_WAKEUP fires at wall-clock time even while the device sleeps. INTERVAL_DAY
                // is 24 hours.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, when, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        } else if (action != null && action.equals("galdalia.reminder.practice")) {
            AlarmManager alarmManager;
            String nextMilestone = ConfigStore.getString("bo", "20:00");
            NotificationManagerWrapper notificationManager = NotificationHelper.manager;
            new NotificationBuilder(FrameworkApplication.getContext(), "chn_info");
            Context context = FrameworkApplication.getContext();

            PendingIntent pendingIntent = ReminderIntents
                    .getPendingIntent("galdalia.reminder.practice");
            long when = Analytics.parseTime(nextMilestone != null ? nextMilestone : "20:00").getTimeInMillis();
            alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, when, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        } else if (action != null && action.equals("test.reminder.practice")) {
            // Test schedule: first alarm after 10 seconds, then every 120 seconds
            NotificationManagerWrapper notificationManager = NotificationHelper.manager;
            String.format("HNotificationManager scheduleRepeatingPractice after %d seconds, repeat after %d",
                    Integer.valueOf(10), Integer.valueOf(120));
            new NotificationBuilder(FrameworkApplication.getContext(), "chn_info");
            String.format("HNotification scheduleRepeating after %d seconds, repeat after %d", Integer.valueOf(10),
                    Integer.valueOf(120));
            Context context = FrameworkApplication.getContext();
            // Built for the practice action, not the test one, so the test schedule fires the
            // practice reminder. AlarmManager replaces an earlier alarm whose PendingIntent
            // matches.
            PendingIntent pendingIntent = ReminderIntents
                    .getPendingIntent("galdalia.reminder.practice");
            // 10 * 1000L = 10,000 ms from now. The L keeps the sum in long.
            long when = 10 * 1000L + System.currentTimeMillis();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            if (alarmManager != null) {
                // 120000 ms = 120 seconds between repeats.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, when, 120000, pendingIntent);
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }
}
