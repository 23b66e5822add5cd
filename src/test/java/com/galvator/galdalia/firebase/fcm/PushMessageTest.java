/*
 * Delivers a push of type alert straight to EFcmService.onMessageReceived, then checks the title
 * of the posted system notification and the in-app NotificationDialog that the push shows. While
 * pending, the message is stored in NotificationStore.directory under the dialog's notification id
 * with a .new ending; closing the dialog replaces that file with a .nof file. Clearing the dialog
 * singleton first makes the instance read afterwards the one this push created.
 */
package com.galvator.galdalia.firebase.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.notification.NotificationStore;
import app.notification2.NotificationDialog;

/** A push message: stored, posted as a system notification and shown in the in-app notification dialog. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushIsStoredNotifiedAndShownInTheNotificationDialog() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity front = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        front.setTheme(R.style.Theme_Galdalia);
        FrameworkApplication.setCurrentActivity(front);
        NotificationDialog.instance = null;

        RemoteMessage push = new RemoteMessage.Builder("server@fcm")
                .addData("action", "fcm.info")
                .addData("type", "alert")
                .addData("notifTitle", "Server maintenance")
                .addData("notifBody", "Back at 10:00")
                .addData("dataUrl", "https://example.org/status")
                .addData("date", "1700000000000")
                .build();
        // setupService creates the service and runs its onCreate, so onMessageReceived can be
        // called directly without Firebase delivering anything; the idle then runs what it posted
        // to the main looper.
        EFcmService service = Robolectric.setupService(EFcmService.class);
        service.onMessageReceived(push);
        shadowOf(Looper.getMainLooper()).idle();

        // get(0) is the first posted notification; it throws if none was posted.
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Server maintenance", shadowOf(posted).getContentTitle().toString());

        NotificationDialog dialog = NotificationDialog.instance;
        assertNotNull(dialog);
        // stored under the message's id, as not yet shown
        File pending = new File(NotificationStore.directory, dialog.details.notificationId + ".new");
        File shownFile = new File(NotificationStore.directory, dialog.details.notificationId + ".nof");
        assertTrue(pending.exists());
        AlertDialog shown = dialog.dialog;
        assertTrue(shown.isShowing());
        assertEquals("Server maintenance", dialog.binding.title.getText().toString());
        assertEquals("Back at 10:00", dialog.binding.details.getText().toString());
        // The push carries a dataUrl, and the try-it button is visible.
        assertEquals(View.VISIBLE, dialog.binding.tryIt.getVisibility());
        // an alert can't be waved away
        shown.onBackPressed();
        assertTrue(shown.isShowing());

        // The close button dismisses the dialog where back did not.
        dialog.binding.close.performClick();
        assertFalse(shown.isShowing());
        // closed: kept as shown, no longer pending
        assertFalse(pending.exists());
        assertTrue(shownFile.exists());
    }
}
