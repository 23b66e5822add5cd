/*
 * Opens the notifications tab through open, which records every value of the view model's
 * pageNumber and waits for the adapter to fill. The test then checks the single server
 * notification, its unread flag and the last recorded count. It then picks the second entry of the
 * popup opened from moreImage and expects the item and the count to change. Finally a second,
 * fresh tab must load the same read state, so that state is kept beyond the first tab's list.
 */
package app.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.WithLocalServer;

/** The notifications tab: the server's notifications, the unread badge count, mark all as read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTabTest extends WithLocalServer {

    /** The tab in a host that registers itself as the current activity, as the home screen does. */
    private static NotificationsFragment open(List<Integer> badge) throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.Theme_Galdalia);
        FrameworkApplication.setCurrentActivity(host);
        NotificationsFragment tab = new NotificationsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Registered before the wait so that values set while loading are recorded; observeForever
        // needs no lifecycle owner, and LiveData hands a new observer its current value if one is
        // set.
        tab.viewModel.pageNumber.observeForever(badge::add);
        for (int i = 0; i < 100 && (tab.adapter == null || tab.adapter.getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /**
     * Depth-first search that returns the first ListView under view, or null if there is none. It
     * serves as the fallback when the popup's list can't be found by android.R.id.list.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void serverNotificationsShowUnreadUntilAllAreMarkedRead() throws Exception {
        List<Integer> badge = new ArrayList<>();
        NotificationsFragment tab = open(badge);
        assertEquals(1, tab.adapter.getItemCount());
        assertEquals("New lesson: Silent letters", tab.notifications.get(0).title);
        assertEquals(View.GONE, tab.binding.emptyIcon.getVisibility());
        assertEquals(0, tab.notifications.get(0).read);
        // The last recorded value is the count now in effect: 1 for the one unread item.
        assertEquals(Integer.valueOf(1), badge.get(badge.size() - 1));

        tab.binding.moreImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(android.R.id.list);
        if (items == null) items = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Position 1 and id 1 select the second row, counting from 0.
        items.performItemClick(null, 1, 1); // "mark all as read"
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tab.notifications.get(0).read);
        assertEquals(Integer.valueOf(0), badge.get(badge.size() - 1));

        List<Integer> badgeAgain = new ArrayList<>();
        // A new fragment loads from scratch, so read = 1 and a badge of 0 here come from stored
        // state.
        NotificationsFragment again = open(badgeAgain);
        assertEquals(1, again.notifications.get(0).read);
        assertEquals(Integer.valueOf(0), badgeAgain.get(badgeAgain.size() - 1));
    }
}
