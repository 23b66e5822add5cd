/*
 * Opens EventActivity under Robolectric against the server of WithLocalServer and checks its two
 * tabs: the event's word list and the study lesson with its paragraphs and sources. Every test
 * first fetches config.php and applies it through SyncManager, so the current theme is
 * silent-letters. It then opens the activity with or without a type extra and waits on the main
 * looper until the first page has loaded. The helpers read the tab titles, gather all text in a
 * view tree, drop the list's sentinel rows and lay out a RecyclerView so its rows exist.
 */
package com.galvator.galdalia.ui.events;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.events.ui.main.entity.LessonObject;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.lesson.EventFragment;
import app.lesson.LessonFragment;
import app.loader.CacheKeys;
import app.loader.SyncManager;
import server.WithLocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lesson and event screen with its tabs, against lessons.php of the local server. */
@RunWith(RobolectricTestRunner.class)
public class EventScreenTest extends WithLocalServer {

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 s, and drains the looper once more after
     * the loop, so work posted in the last round is done before the final check.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** the start-up config (config.php) as the app applies it: it names the current event theme */
    static void applyConfig() throws Exception {
        // The request is made directly with fixed pid and v query values, and the reply body is
        // read whole as UTF-8 JSON.
        try (InputStream in = new URL(CacheKeys.ApiConfig.configUrl + "?pid=3&v=1.0").openStream()) {
            SyncManager.applyConfig(10, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)), null);
        }
        // The config must name silent-letters as the event theme; the tests below rely on that.
        assertEquals("silent-letters", AppThemeManager.getCurrentTheme().id);
    }

    static EventActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class);
        // A null type sends no extras, which opens the event view; with a type, the topic
        // silent-letters goes along with it.
        if (type != null) {
            intent.putExtra("type", type).putExtra("topic", "silent-letters");
        }
        // visible() attaches the window so views can be measured; the extra idle runs what create
        // and resume posted.
        EventActivity activity = Robolectric.buildActivity(EventActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Pager page 0 is looked up by the tag "f0".
     */
    static Fragment page(EventActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /**
     * Joins the first two tab titles with "|", e.g. "Words|Games".
     */
    static String tabs(EventActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.event_tabs);
        return tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText();
    }

    /**
     * Depth-first, each TextView's text followed by a newline, so one contains check can find any
     * text in the tree.
     */
    static String allText(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** the words of a list, without the ad rows the list's adapter puts in */
    static java.util.List<String> wordsOf(java.util.List<app.words.WordEntry> entries) {
        java.util.List<String> words = new java.util.ArrayList<>();
        for (app.words.WordEntry entry : entries) {
            // SENTINEL is compared by identity, so only that one object is dropped as an ad row.
            if (entry != app.words.WordEntry.SENTINEL) {
                words.add(entry.getNormalizedKey());
            }
        }
        return words;
    }

    /**
     * Exact measure specs of 1080 × 4000 px give the list a size, so the RecyclerView creates and
     * lays out its visible rows, which it won't do without a layout pass.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void eventTabListsTheLessonVocabulary() throws Exception {
        applyConfig();
        EventActivity activity = open(null);
        assertEquals("Words|Games", tabs(activity));
        // wordAdapter being set marks that the words have arrived and the list was filled.
        waitFor(() -> page(activity) instanceof EventFragment && ((EventFragment) page(activity)).wordAdapter != null);
        EventFragment words = (EventFragment) page(activity);
        // The stub lesson holds 13 words, with knife first.
        assertEquals(13, wordsOf(words.words).size());
        assertEquals("knife", wordsOf(words.words).get(0));
        RecyclerView list = words.binding.wordList;
        layout(list);
        String shown = allText(list);
        assertTrue(shown, shown.contains("knife") && shown.contains("honest"));
        // a word row's word takes the room beside its buttons (row 0 is the ad row)
        assertTrue(list.getChildAt(1).findViewById(R.id.word).getWidth() > 0);
    }

    @Test
    public void studyTabShowsTheLessonContent() throws Exception {
        applyConfig();
        EventActivity activity = open("STUDY");
        assertEquals("Lesson|Games", tabs(activity));
        // A non-null lesson marks that the lesson was loaded.
        waitFor(() -> page(activity) instanceof LessonFragment && ((LessonFragment) page(activity)).lesson != null);
        LessonFragment lesson = (LessonFragment) page(activity);
        assertEquals("Many English words keep letters from older spellings that are no longer spoken.",
                lesson.binding.description.getText().toString());
        assertEquals(13, wordsOf(lesson.words).size());
        // its view made again (as when the page comes back) shows the kept lesson
        activity.getSupportFragmentManager().beginTransaction().detach(lesson).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(lesson).commitNow();
        assertEquals("Many English words keep letters from older spellings that are no longer spoken.",
                lesson.binding.description.getText().toString());
        // the paragraphs section
        lesson.binding.paraTitle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, lesson.binding.paraList.getVisibility());
        assertEquals(View.GONE, lesson.binding.vocabList.getVisibility());
        assertEquals("Why are some letters silent?", lesson.paragraphs.get(0).title);
    }

    @Test
    public void lessonWithoutSourcesOpensAnEmptySourcesList() throws Exception {
        applyConfig();
        EventActivity activity = open("STUDY");
        waitFor(() -> page(activity) instanceof LessonFragment && ((LessonFragment) page(activity)).lesson != null);
        LessonFragment lesson = (LessonFragment) page(activity);
        // a lesson whose body has no sources
        LessonObject noSources = new LessonObject();
        // The body is JSON with a description and no sources key.
        noSources.body = "{\"description\": \"Letters we write but do not say\"}";
        // The loaded lesson is replaced after the page is up, so the click reads this body.
        lesson.lesson = noSources;
        lesson.binding.sourceTitle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, lesson.binding.sourceList.getVisibility());
        assertEquals(View.GONE, lesson.binding.vocabList.getVisibility());
        // The missing key yields an empty sources list and a visible, empty section rather than an
        // error.
        assertTrue(lesson.sources.isEmpty());
    }
}
