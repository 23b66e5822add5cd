/*
 * Exercises the breaking-news screen against the local server's article data. It waits for the
 * first page, flings the list to load the next one, and runs searches both through the keyboard
 * action and through the search button. Loading flags and adapter counts on the activity are
 * polled by waitFor, because the requests finish off the main thread. The expected orders and
 * counts, such as articles 7 down to 1 in pages of five, come from what the server returns.
 */
package com.galvator.galdalia.ui.vellavik;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.WithLocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The breaking-news list with its pages and search, against speedy.php of the local server. */
@RunWith(RobolectricTestRunner.class)
public class SpeedyNewsTest extends WithLocalServer {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms, idling the main looper in each, then a final check that fails
        // with "timed out".
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    static SpeedyActivity open() throws InterruptedException {
        // visible() attaches the window so the list can lay out and scroll; the wait ends once the
        // first page is in and loading has stopped.
        SpeedyActivity activity = Robolectric.buildActivity(SpeedyActivity.class).setup().visible().get();
        waitFor(() -> !activity.loadingNews && activity.newsAdapter.getCount() > 0);
        return activity;
    }

    /** a fling at the end of a list that can't scroll further */
    static void flingAtEnd(RecyclerView list) {
        // A 20000-pixel-high frame holds every row at once, so the list is already at its end and
        // the fling can only set off the load-more check.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.fling(0, 20000);
    }

    static String titles(SpeedyNewsAdapter adapter) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Joins the item IDs with no separator, so IDs 7, 6, 5, 4, 3 read "76543"; this stays
            // readable only while every ID is one digit.
            out.append(adapter.getItem(i).id);
        }
        return out.toString();
    }

    @Test
    public void newsListShowsHotArticleAndLoadsTheNextPageOnFling() throws Exception {
        SpeedyActivity activity = open();
        waitFor(() -> activity.binding.hotBox.getVisibility() == View.VISIBLE);
        assertEquals("Young chess player wins national title", activity.binding.hotTitle.getText().toString());
        // newest first, five a page
        assertEquals("76543", titles(activity.newsAdapter));
        // Seven articles at five a page make two pages.
        assertEquals(2, activity.newsPageCount);
        flingAtEnd(activity.binding.newsList);
        // a row's title takes the room beside its picture
        assertTrue(activity.binding.newsList.getChildAt(0).findViewById(R.id.title).getWidth() > 0);
        // The second page adds the last two, making seven.
        waitFor(() -> !activity.loadingNews && activity.newsAdapter.getCount() == 7);
        assertEquals("7654321", titles(activity.newsAdapter));
        // past the last page nothing more is asked for
        flingAtEnd(activity.binding.newsList);
        shadowOf(Looper.getMainLooper()).idle();
        // The page index stays at 2 because the page count has been reached, so no third request
        // is made and the count stays at 7.
        assertEquals(2, activity.newsPage);
        assertEquals(7, activity.newsAdapter.getCount());
    }

    @Test
    public void searchListsMatchingArticlesPageByPage() throws Exception {
        SpeedyActivity activity = open();
        // The query is padded with spaces, and the search must still find only article 7.
        activity.binding.searchBar.searchInput.setText("  Snow ");
        activity.binding.searchBar.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search button being enabled again marks the end of the search request.
        waitFor(() -> !activity.loadingResults && activity.binding.searchButton.isEnabled());
        assertEquals(View.VISIBLE, activity.binding.resultsBox.getVisibility());
        assertEquals(View.GONE, activity.binding.newsList.getVisibility());
        assertEquals("7", titles(activity.resultsAdapter));
        assertEquals("Snow arrives early in the north", activity.resultsAdapter.getItem(0).title);

        // a wider search through the button, its second page on a fling
        activity.binding.searchRow.queryInput.setText("the");
        activity.binding.searchButton.performClick();
        waitFor(() -> !activity.loadingResults && activity.binding.searchButton.isEnabled());
        // The wider query fills a first page of five out of two pages; the fling then adds the
        // other two, making seven.
        assertEquals(5, activity.resultsAdapter.getCount());
        assertEquals(2, activity.resultsPageCount);
        flingAtEnd(activity.binding.resultsList);
        waitFor(() -> !activity.loadingResults && activity.resultsAdapter.getCount() == 7);

        // Closing the results hides their box and brings the news list back.
        activity.binding.resultsClose.performClick();
        assertEquals(View.GONE, activity.binding.resultsBox.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.newsList.getVisibility());
    }
}
