/*
 * Checks that an article opened in the details screen can be bookmarked, then listed in and
 * removed from the news screen's bookmark view. The database singleton is closed and cleared
 * before each test so no earlier test's instance is reused. waitFor polls the conditions because
 * the server fetch and the database work finish off the main thread. Popup menus are answered by
 * calling their click listener directly through choose, and RecyclerView rows are reached only
 * after row forces a layout.
 */
package com.galvator.galdalia.ui.vellavik;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.room.MyDatabase;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import json.JsonSerializer;
import server.WithLocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Breaking-news article details and the bookmarks kept in the Room database (table news). */
@RunWith(RobolectricTestRunner.class)
public class NewsBookmarksTest extends WithLocalServer {

    @Before
    public void freshDatabase() {
        // The previous instance is closed before the reference is dropped, so its connection is
        // released and no test reuses it.
        if (MyDatabase.INSTANCE != null) {
            MyDatabase.INSTANCE.close();
        }
        MyDatabase.INSTANCE = null;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
        // round so results posted back from background threads are delivered; the last idle and
        // assert make a timeout fail with "timed out".
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Only the id and title vary between articles; every other field is filled with fixed text or
     * an empty string.
     */
    static SpeedyNewsObject article(int id, String title) {
        SpeedyNewsObject news = new SpeedyNewsObject();
        news.id = id;
        news.title = title;
        news.summary = "A short summary.";
        news.date = "2024-05-01";
        news.body = "The council opened a new library in the town centre.";
        news.vocab = "";
        news.thumbnail = "";
        news.last_access = "";
        return news;
    }

    /** as SpeedyDetailsActivity.open starts it */
    static SpeedyDetailsActivity details(SpeedyNewsObject news) {
        // The article travels as JSON in the "news" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeedyDetailsActivity.class)
                .putExtra("news", JsonSerializer.getInstance().toJson(news));
        SpeedyDetailsActivity activity = Robolectric.buildActivity(SpeedyDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void choose(int itemId) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Robolectric shows no menu views to press, so the item is chosen by calling the listener
        // of the latest popup; the ID must exist in that popup's menu, or findItem returns null.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    static View row(RecyclerView list, int position) {
        // A phone-sized 1080 by 1920 frame makes the adapter bind its rows; without this layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bookmarkedArticleIsListedUntilRemoved() throws Exception {
        SpeedyDetailsActivity detailsScreen = details(article(7, "New library opens"));
        // the full article comes from the server
        waitFor(() -> "200".equals(detailsScreen.content.code));
        String added = RuntimeEnvironment.getApplication().getString(R.string.added_to_bookmarks);
        detailsScreen.binding.toolbar.menuButton.performClick();
        choose(R.id.action_add_to_bookmarks);
        // The toast text marks that the insert, which runs off the main thread, has finished.
        waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));

        // A new news screen reads the bookmarks from the same database.
        SpeedyActivity news = Robolectric.buildActivity(SpeedyActivity.class).setup().get();
        news.binding.bookmarksButton.performClick();
        choose(R.id.action_view_bookmarks);
        waitFor(() -> news.bookmarksAdapter.getItemCount() == 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.speedy_bookmarks), news.binding.resultsTitle.getText().toString());
        assertEquals(View.VISIBLE, news.binding.resultsBox.getVisibility());
        View bookmark = row(news.binding.resultsList, 0);
        // The text is gathered from every view in the row, so the check does not depend on which
        // view holds the title.
        assertTrue(allText(bookmark).contains("New library opens"));

        bookmark.findViewById(R.id.more).performClick();
        choose(R.id.action_remove_from_bookmarks);
        // Removing through the row's own menu must bring the adapter down to zero items.
        waitFor(() -> news.bookmarksAdapter.getItemCount() == 0);
    }

    static String allText(View view) {
        // Walks the view tree depth first, adding each TextView's text followed by a newline; a
        // view that is both a TextView and a ViewGroup passes through both branches.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(allText(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
