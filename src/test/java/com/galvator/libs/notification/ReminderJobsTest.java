/*
 * Runs the scheduling service's work handler with an action, reads back the alarm it set, and then
 * fires that alarm's saved intent into the reminder receiver by hand to check the notification it
 * posts. Values are put in ConfigStore before scheduling. The app's foreground flag, set to true
 * before each test, decides whether the daily reminder posts anything. Notifications are looked up
 * by ID 20 in the shadow notification manager.
 */
package com.galvator.libs.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.galvator.libs.notification.receivers.HBroadcastReceiver;
import com.galvator.libs.notification.receivers.HReminderReceiver;
import com.galvator.libs.notification.services.HIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import app.notification.NotificationHelper;
import config.ConfigStore;
import lifecycle.AppState;

/** The daily reminder: the alarm at the chosen time, and the notification its receiver posts. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager.ScheduledAlarm schedule(String action) {
        // The service is set up only so that onHandleWork can be called directly, which runs the
        // work at once on the test thread; the alarm manager shadow then yields the next alarm it
        // holds.
        Robolectric.setupService(HIntentService.class).onHandleWork(new Intent(action));
        return shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
    }

    @org.junit.Before
    public void appInFront() {
        // AppState is static, so a false left behind by one test would change the next; each test
        // therefore starts with the app in front.
        AppState.instance.isForeground = true;
    }

    private Notification posted() {
        // Returns null when nothing with ID 20 has been posted.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(20);
    }

    @Test
    public void reminderRepeatsDailyAtTheStoredTimeAndNotifiesWhileAway() {
        // "07:05" is stored under the key "bo", and the alarm is expected at 7:05, so that entry
        // is read as the reminder time.
        ConfigStore.put("07:05", "bo");
        ShadowAlarmManager.ScheduledAlarm alarm = schedule("schedule.reminder");
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // RTC_WAKEUP with INTERVAL_DAY makes a repeating wall-clock alarm that wakes the device
        // once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(HReminderReceiver.class.getName(), fired.getComponent().getClassName());
        new HReminderReceiver().onReceive(app, fired);
        // While the app is in front, the receiver posts nothing.
        assertEquals(null, posted());

        AppState.instance.isForeground = false; // the user left the app
        new HReminderReceiver().onReceive(app, fired);
        assertEquals("Remind", posted().extras.getString(Notification.EXTRA_TITLE));

        // Cancelling by the same ID removes the notification.
        NotificationHelper.cancel(20);
        assertEquals(null, posted());
    }

    @Test
    public void reminderAtATimeAlreadyPastTodayFirstFiresTomorrow() {
        // Midnight has already passed when the test runs, so for a run at 14:30 both alarms must
        // be set for the next day's 00:00 rather than firing at once.
        ConfigStore.put("00:00", "bo");
        schedule("schedule.reminder");
        schedule("galdalia.reminder.practice");
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        // The two schedule calls leave two separate alarms; the second does not replace the first.
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertTrue("fires at once", alarm.getTriggerAtMs() > System.currentTimeMillis());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, at.get(Calendar.MINUTE));
        }
    }

    @Test
    public void practiceReminderShowsTheWordsAndOpensThePractice() throws Exception {
        // The word list is stored under the key "by", and the test expects it as both the
        // notification text and the extra on the tap intent.
        ConfigStore.put("apple, river", "by");
        ShadowAlarmManager.ScheduledAlarm alarm = schedule("galdalia.reminder.practice");
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("galdalia.reminder.practice", fired.getAction());

        new HReminderReceiver().onReceive(app, fired);
        Notification notification = posted();
        assertEquals("Still remember these words?", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("apple, river", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping sends a broadcast to HBroadcastReceiver carrying the words and a from_notif
        // marker.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HBroadcastReceiver.class.getName(), tap.getComponent().getClassName());
        assertEquals("apple, river", tap.getStringExtra("words"));
        assertNotNull(tap.getStringExtra("from_notif"));
    }
}
