/*
 * Robolectric tests of the rule list and rule details screens, against the local server.
 * download() fetches one server data set through HttpRequest, and loadRules() passes the letters
 * and the rules to SyncManager, so the store holds what the start-up download would leave.
 * details() opens RuleDetailsActivity for one letter, and tabs() and title() read the result back
 * from its views. The tests cover a rule already in the store, one fetched from the server and
 * then cached, an offline device, a cached rule-by-letter file that is used, and a truncated
 * cached file that is deleted.
 */
package com.galvator.galdalia.ui.main.rules;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.loader.CacheKeys;
import app.loader.SyncManager;
import app.words.WordStore;
import http.HttpRequest;
import network.JsonArrayResponseListener;
import error.HttpError;
import server.WithLocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rule list and rule details (local store, cached rule-by-letter file, server), against the local server. */
@RunWith(RobolectricTestRunner.class)
public class RulesJobsTest extends WithLocalServer {

    @Before
    public void reset() {
        // Clears the WordStore singleton so that rules stored by one test are not seen by the
        // next.
        WordStore.instance = null;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of idle plus a 50 ms sleep, about 5 s; the condition is checked before
        // each round, so the method returns as soon as it holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle and check, so a state reached during the final sleep still passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** one data set of the start-up download (a=s letters, a=rall rules) */
    static JSONArray download(String action) throws InterruptedException {
        // Stays null until onSuccess sets it; onError leaves it empty, so a failed request ends in
        // waitFor's "timed out" assertion.
        final AtomicReference<JSONArray> reply = new AtomicReference<>();
        HttpRequest.Builder<JSONArray> builder = new HttpRequest.Builder<>(CacheKeys.ApiConfig.BASE_URL);
        builder.addParam("a", action);
        new HttpRequest<>(builder).execute(new JsonArrayResponseListener() {
            @Override public void onSuccess(JSONArray data) { reply.set(data); }
            @Override public void onError(HttpError error) { }
        });
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    /** the letters and rules as the start-up download stores them */
    static void loadRules() throws InterruptedException {
        // Letters first, then rules, each downloaded and then handed to SyncManager.
        SyncManager.cacheLetters(0, 30, download("s"), null);
        SyncManager.cacheRules(30, 60, download("rall"), null);
    }

    static RuleDetailsActivity details(String letter) {
        // The letter travels in the "data" extra, the same extra the rule list sets when a row is
        // tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RuleDetailsActivity.class).putExtra("data", letter);
        RuleDetailsActivity activity = Robolectric.buildActivity(RuleDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Tab titles in tab order; a tab with no text would appear as "null".
     */
    static List<String> tabs(Activity activity) {
        TabLayout tabLayout = activity.findViewById(R.id.tab_rule_patterns);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.rule_title)).getText().toString();
    }

    @Test
    public void ruleListShowsEveryLetterAndOpensItsDetails() throws Exception {
        loadRules();
        RulesActivity activity = Robolectric.buildActivity(RulesActivity.class).setup().get();
        RecyclerView list = activity.rulesList;
        // The list gets an explicit 1080 x 5000 px size and layout so that its rows exist and
        // findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // The local server's letters data gives eight rows, and row 1 is "b".
        assertEquals(8, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("b", ((TextView) row.findViewById(R.id.rule_letter)).getText().toString());
        assertEquals("/b/ as in bed; silent after m and before t.", ((TextView) row.findViewById(R.id.rule_summary)).getText().toString());
        // A row tap starts the details screen with that row's letter as "data".
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RuleDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b", next.getStringExtra("data"));
    }

    @Test
    public void detailsOfAStoredRuleShowItsPatternsAsTabs() throws Exception {
        loadRules();
        RuleDetailsActivity activity = details("c");
        assertEquals("c", title(activity));
        // Each pattern of the stored rule becomes one tab, in the stored order.
        assertEquals(List.of("c + e, i, y", "c + a, o, u"), tabs(activity));
        // Nothing needs downloading, so the loading box is already hidden.
        assertEquals(View.GONE, activity.loadingBox.getVisibility());
        assertEquals("C sounds /s/ before e, i or y (soft c).",
                ((TextView) activity.findViewById(R.id.rule_explanation)).getText().toString());
    }

    @Test
    public void detailsOfAnUnstoredRuleComeFromTheServerAndAreCached() throws Exception {
        // No loadRules() here, so "w" is missing from the store and the screen must fetch it from
        // the server.
        RuleDetailsActivity activity = details("w");
        waitFor(() -> activity.loadingBox.getVisibility() == View.GONE);
        assertEquals("w", title(activity));
        assertEquals(List.of("wr", "wh"), tabs(activity));
        // Once the download ends, the progress text reads 100% and a rule-by-letter file for "w"
        // is written.
        assertEquals("100%", activity.loadingPercent.getText().toString());
        assertTrue(SyncManager.isCached("rule-by-letter-w.json"));
    }

    @Test
    public void detailsOfAnUnstoredRuleOfflineHideTheLoadingBoxAndSayOffline() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the device offline, so the screen gives up at once: it hides
        // the loading box and shows the internet_error toast.
        shadowOf(network).setActiveNetworkInfo(null);
        RuleDetailsActivity activity = details("w");
        assertEquals(View.GONE, activity.loadingBox.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internet_error),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsPreferTheCachedRuleByLetterFile() throws Exception {
        // A cached file whose syntax differs from the server's, so the "(cached)" tab proves that
        // the file was read.
        SyncManager.writeCache("rule-by-letter-k.json", new JSONArray(
                "[{\"id\":11,\"letter\":\"k\",\"syntax\":\"kn (cached)\",\"explanation\":\"K is silent before n.\",\"notes\":\"knife\"}]"));
        RuleDetailsActivity activity = details("k");
        assertEquals("k", title(activity));
        assertEquals(List.of("kn (cached)"), tabs(activity));
        assertEquals(View.GONE, activity.loadingBox.getVisibility());
    }

    @Test
    public void aDamagedCachedRuleFileEndsTheLoadingAndIsDropped() throws Exception {
        // a write that stopped half-way
        java.io.File file = new java.io.File(SyncManager.cacheDir(), "rule-by-letter-k.json");
        file.getParentFile().mkdirs();
        // A truncated JSON array stands in for a write cut off half-way.
        java.nio.file.Files.write(file.toPath(), "[{\"id\":11,\"let".getBytes());
        RuleDetailsActivity activity = details("k");
        // The parse failure must still hide the loading box and delete the file, so a later open
        // can fetch it again.
        assertEquals(View.GONE, activity.loadingBox.getVisibility());
        assertFalse(SyncManager.isCached("rule-by-letter-k.json"));
    }
}
