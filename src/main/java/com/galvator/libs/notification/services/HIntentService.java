/*
 * Schedules reminder alarms from a JobIntentService worker. Callers pass an action string to
 * enqueueWork, and onHandleWork later reads that action and picks one of three branches. The
 * "schedule.reminder" and "galdalia.reminder.practice" branches read the configured time under key
 * "bo" (default "20:00") and turn it into today's moment with today(). They then register a daily
 * RTC_WAKEUP repeating alarm for the PendingIntent that ReminderIntents returns for that action.
 * The "test.reminder.practice" branch uses a short fixed schedule instead, and a null or unknown
 * action schedules nothing.
 */
package com.galvator.libs.notification.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.galvator.libs.FrameworkApplication;

import config.ConfigStore;
import app.notification.NotificationHelper;
import app.reminders.ReminderIntents;
import analytics.Analytics;
import notification.compat.NotificationChannelInfo;

import stdlib.Pair;

import java.util.Calendar;

public class HIntentService extends JobIntentService {

    public HIntentService() {
        new Handler();
    }

    /**
     * All work goes under job id 1000. JobIntentService.enqueueWork holds its lock around
     * getting the worker, ensureJobId and enqueue, so concurrent callers stay together.
     */
    public static void enqueueWork(Context context, String action) {
        Intent intent = new Intent(context, HIntentService.class);
        intent.setAction(action);
        ComponentName serviceComponent = new ComponentName(context, HIntentService.class);
        JobIntentService.enqueueWork(context, serviceComponent, 1000, intent);
    }

    @Override
    public final void onHandleWork(Intent intent) {
        intent.getExtras();
        String action = intent.getAction();
        // A null action fails every branch test, so the job finishes without touching
        // AlarmManager.
        if (action != null && action.equals("schedule.reminder")) {
            AlarmManager alarmManager;
            // The stored string is parsed by Analytics.parseTime into the hour and minute pair
            // that today() takes; the null check below still falls back to "20:00" if the store
            // returns null.
            String nextMilestone = ConfigStore.getString("bo", "20:00");
            NotificationChannelInfo notificationManager = NotificationHelper.manager;
            new NotificationCompat.Builder(FrameworkApplication.getContext(), "chn_info");
            Context context = FrameworkApplication.getContext();

            PendingIntent pendingIntent = ReminderIntents
                    .getPendingIntent("schedule.reminder");
            // If this moment has already passed, the first alarm moves to the same time tomorrow.
            long when = today(Analytics.parseTime(nextMilestone != null ? nextMilestone : "20:00")).getTimeInMillis();
            // Worked example: with "20:00" and the clock at 21:30, today() gives today 20:00,
            // which is not after now, so 86,400,000 ms are added and the first alarm is tomorrow
            // at 20:00. An exact match with the current millisecond also moves to tomorrow.
            if (when <= System.currentTimeMillis()) when += AlarmManager.INTERVAL_DAY;
            // getSystemService may return null, and the scheduling is then skipped without an
            // error.
            alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            if (alarmManager != null) {
                // AlarmManager cancels an earlier alarm for an equal PendingIntent, so if
                // ReminderIntents hands back an equal intent each time, re-running this branch
                // moves the alarm instead of adding another.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, when, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        } else if (action != null && action.equals("galdalia.reminder.practice")) {
            AlarmManager alarmManager;
            String nextMilestone = ConfigStore.getString("bo", "20:00");
            NotificationChannelInfo notificationManager = NotificationHelper.manager;
            new NotificationCompat.Builder(FrameworkApplication.getContext(), "chn_info");
            Context context = FrameworkApplication.getContext();

            PendingIntent pendingIntent = ReminderIntents
                    .getPendingIntent("galdalia.reminder.practice");
            // Same time source and rollover as the "schedule.reminder" branch; only the action
            // given to ReminderIntents differs.
            long when = today(Analytics.parseTime(nextMilestone != null ? nextMilestone : "20:00")).getTimeInMillis();
            if (when <= System.currentTimeMillis()) when += AlarmManager.INTERVAL_DAY;
            alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, when, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        } else if (action != null && action.equals("test.reminder.practice")) {
            // Test schedule: first alarm after 10 seconds, then every 120 seconds
            NotificationChannelInfo notificationManager = NotificationHelper.manager;
            String.format("HNotificationManager scheduleRepeatingPractice after %d seconds, repeat after %d",
                    Integer.valueOf(10), Integer.valueOf(120));
            new NotificationCompat.Builder(FrameworkApplication.getContext(), "chn_info");
            String.format("HNotification scheduleRepeating after %d seconds, repeat after %d", Integer.valueOf(10),
                    Integer.valueOf(120));
            Context context = FrameworkApplication.getContext();
            // The test branch deliberately targets the practice action's PendingIntent, so it
            // fires the same reminder as "galdalia.reminder.practice" and can replace that daily
            // alarm.
            PendingIntent pendingIntent = ReminderIntents
                    .getPendingIntent("galdalia.reminder.practice");
            long when = 10 * 1000L + System.currentTimeMillis();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, when, 120000, pendingIntent);
            }
        }
    }

    /** Today at the given (hour, minute). */
    static Calendar today(Pair<Integer, Integer> time) {
        // Calendar.getInstance gives the current date and time in the default time zone; only the
        // time fields are overwritten, so the result may lie in the past and callers must roll it
        // forward. Example: (20, 0) at 14:37:12.345 gives today 20:00:00.000. A null hour or
        // minute would fail on unboxing.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, time.first);
        calendar.set(Calendar.MINUTE, time.second);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }
}
