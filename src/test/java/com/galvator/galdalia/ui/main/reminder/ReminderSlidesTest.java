/*
 * Robolectric tests of the practice reminder, run against the local server that WithLocalServer
 * provides. The first test hands the reminder broadcast, with a pipe-separated word list, straight
 * to the receiver. It builds the activity that the receiver started and waits for the slide
 * fragments. It then taps "got it" on each slide, checking the pager position, the stored word
 * list and when the screen finishes. The other two tests open the screen with no extras: once over
 * a truncated cached word file, which must be deleted so that the next open builds four slides,
 * and once to check that the close button finishes the screen.
 */
package com.galvator.galdalia.ui.main.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.galvator.galdalia.R;
import com.galvator.libs.notification.receivers.HBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.loader.CacheKeys;
import app.loader.SyncManager;
import app.reminder.ReminderSlideFragment;
import config.ConfigStore;
import server.WithLocalServer;

/** The practice reminder's tap opens one slide a word; "got it" moves on and drops the word from the list. */
@RunWith(RobolectricTestRunner.class)
public class ReminderSlidesTest extends WithLocalServer {

    /**
     * Runs every task queued on the main looper so that clicks and posted work have taken effect
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 5 s for the word list that the slides are made from. */
    private static void waitForSlides(ReminderActivity reminder) throws InterruptedException {
        // The loop simply stops at the 5 s deadline without failing, so the callers' later
        // assertions are what report a list that never arrived.
        long end = System.currentTimeMillis() + 5000;
        // Sleeping between idles gives work outside the main looper real time to progress; idling
        // alone would not.
        while (reminder.reminderFragments == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void eachWordGetsASlideAndGotItWorksThroughTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, so the app has a device id to send.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Seeds the stored list; the test later expects the value read under "by" to shrink to
        // "river" after the first slide and to "-" after the last.
        ConfigStore.putString("apple|river", "by");

        // Imitates a notification tap, with the practice action, the from_notif marker and the
        // words joined by "|".
        Intent tap = new Intent(app, HBroadcastReceiver.class).setAction("galdalia.reminder.practice")
                .putExtra("from_notif", "1").putExtra("words", "apple|river");
        // Calling onReceive directly means the receiver's startActivity is only recorded by
        // Robolectric, so the test reads it back as the next started activity.
        new HBroadcastReceiver().onReceive(app, tap);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), started.getComponent().getClassName());

        // Reusing the recorded intent passes the words extra on to the activity.
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, started).setup().get();
        waitForSlides(reminder);
        idle();
        assertNotNull(reminder.reminderFragments);
        // Two words, so two fragments and two pager items.
        assertEquals(2, reminder.reminderFragments.size());
        assertEquals(2, reminder.viewPager.getAdapter().getItemCount());

        ReminderSlideFragment first = reminder.reminderFragments.get(0);
        assertEquals("apple", first.word);
        assertTrue(first.titleView.getText().toString().length() > 0);
        assertEquals(0, reminder.viewPager.getCurrentItem());

        // Tapping "got it" on slide 0 moves the pager to slide 1, drops "apple" from the stored
        // list and keeps the screen open.
        first.gotNextView.performClick();
        idle();
        assertEquals(1, reminder.viewPager.getCurrentItem());
        assertEquals("river", ConfigStore.getString("by", ""));
        assertFalse(reminder.isFinishing());

        ReminderSlideFragment second = reminder.reminderFragments.get(1);
        // Tapping on the last slide leaves "-" as the stored value and finishes the activity.
        second.gotNextView.performClick();
        idle();
        assertEquals("-", ConfigStore.getString("by", ""));
        assertTrue(reminder.isFinishing());
    }

    @Test
    public void aDamagedCachedWordListIsDroppedAndTheNextOpenDownloadsIt() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // a write that stopped half-way
        File file = new File(SyncManager.cacheDir(), CacheKeys.phoneticsFile);
        file.getParentFile().mkdirs();
        // An unterminated JSON array, as a cache file cut off mid-write would look.
        Files.write(file.toPath(), "[{\"w".getBytes());
        // The first open reads the damaged file and must remove it instead of using it.
        Robolectric.buildActivity(ReminderActivity.class).setup();
        idle();
        assertFalse(SyncManager.isCached(CacheKeys.phoneticsFile));

        // The second open finds no cache and loads the list again; the local server's data gives
        // four words.
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        waitForSlides(reminder);
        assertEquals(4, reminder.reminderFragments.size());
    }

    @Test
    public void closeLeavesThePractice() {
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        reminder.findViewById(R.id.btn_reminder_close).performClick();
        assertTrue(reminder.isFinishing());
    }
}
