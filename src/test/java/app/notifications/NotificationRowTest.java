/*
 * Drives the notifications tab in a bare host activity until its first notification loads, taps
 * that row, and checks that the dialog opens with the item's title and that closing it marks the
 * item read. The store folder is emptied and the dialog singleton is cleared first, so neither
 * read state nor a dialog left by an earlier test in the same process can satisfy the asserts.
 */
package app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.notification.NotificationStore;
import app.notification2.NotificationDialog;
import model.NotificationItem;
import server.WithLocalServer;

/** A tapped notification row opens the notification dialog; closing it leaves the item read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRowTest extends WithLocalServer {

    @Test
    public void tappedRowOpensTheDialogAndClosingItMarksItRead() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.Theme_Galdalia);
        FrameworkApplication.setCurrentActivity(host);
        // Cleared so that the instance read after the tap is the dialog this click opened.
        NotificationDialog.instance = null;
        // a fresh install: nothing read yet (the store's folder outlives a test in this process)
        java.io.File[] kept = new java.io.File(NotificationStore.directory).listFiles();
        for (int i = 0; kept != null && i < kept.length; i++) kept[i].delete();
        NotificationsFragment tab = new NotificationsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Polls for at most 100 × 50 ms = 5 s until the adapter holds an item. Each idle runs what
        // was posted to the main looper, and the sleep gives work on other threads time to post
        // its result. On timeout, get(0) below fails the test.
        for (int i = 0; i < 100 && (tab.adapter == null || tab.adapter.getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        NotificationItem item = tab.notifications.get(0);
        assertFalse(NotificationStore.isSavedOnly(item));

        RecyclerView list = tab.binding.notificationList;
        // A RecyclerView creates its child views only in layout, so without measuring and laying
        // it out at a fixed 1000 × 2000 size, getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationDialog dialog = NotificationDialog.instance;
        assertTrue(dialog.dialog.isShowing());
        assertEquals(item.title, dialog.binding.title.getText().toString());

        dialog.binding.close.performClick();
        assertFalse(dialog.dialog.isShowing());
        assertTrue(NotificationStore.isSavedOnly(item));
        // pageNumber carries the unread badge count, as NotificationsTabTest records it; with the
        // one item read it is 0.
        assertEquals(Integer.valueOf(0), tab.viewModel.pageNumber.getValue());
    }
}
