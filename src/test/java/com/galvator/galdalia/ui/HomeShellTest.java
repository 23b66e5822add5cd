/*
 * Drives HomeFragmentActivity under Robolectric against the server of WithLocalServer, checking
 * start-up downloads, offline starts, first-run dialogs, tab navigation, notification taps and the
 * event theme. device() runs around every test to reset the program's per-process singletons, the
 * theme, the media player shadow and the download cache, so tests don't depend on their order.
 * Each test launches the activity, then pumps the main looper through waitFor until a condition
 * holds, or through animationsEnd so timed animations finish. It then reads results from views,
 * singletons and the stores. The helpers tab, shows and dialogShows locate pager pages and visible
 * text.
 */
package com.galvator.galdalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.games.GamesFragment;
import com.galvator.galdalia.ui.home.HomeFragment;
import com.galvator.galdalia.ui.study.LessonManager;
import com.galvator.galdalia.ui.themes.AppThemeData;
import com.galvator.galdalia.ui.themes.AppThemeManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audio.GameAudioManager;
import app.dictionary.LanguageDialog;
import app.loader.CacheKeys;
import app.loader.SyncManager;
import app.notification.NotificationStore;
import app.notification2.NotificationDialog;
import app.words.WordEntry;
import app.words.WordStore;
import colors.ColorResolver;
import config.ConfigStore;
import gamelist.GameItem;
import model.NotificationItem;
import og.AgeGateDialog;
import pg.ExitDialog;
import tutorial2.ApTutorialFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.WithLocalServer;

/** The home shell around the start-up chain: downloads, offline start, first-run dialogs, tabs, themes. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest extends WithLocalServer {

    /**
     * Removes the galdalia.server system property once the class ends, so no later test class in
     * the same JVM picks up a server address from it.
     */
    @AfterClass
    public static void clearServerSetting() {
        System.clearProperty("galdalia.server");
    }

    @Before
    @After
    public void device() {
        // Gives the device a fixed ANDROID_ID, so every run identifies the device the same way to
        // the program.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // the program keeps these once per process: each test (and the next class) starts it afresh
        AgeGateDialog.instance = null;
        LanguageDialog.instance = null;
        ExitDialog.instance = null;
        NotificationDialog.instance = null;
        GameAudioManager.instance = null;
        // The theme manager itself is kept; only its data is replaced with a fresh AppThemeData,
        // which drops any event theme an earlier config applied.
        AppThemeManager.getInstance().AppTheme = new AppThemeData();
        // Robolectric's player knows no media of its own, and answers wrong-state calls as a device does
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // a fresh install: no downloaded content yet
        File[] cached = new File(SyncManager.cacheDir()).listFiles();
        // listFiles gives null when the cache directory does not exist yet, which the loop
        // condition treats as nothing to delete.
        for (int i = 0; cached != null && i < cached.length; i++) {
            cached[i].delete();
        }
    }

    /**
     * setup() runs create, start, postCreate, resume and visible in one step; the test that needs
     * a hook before start builds its controller by hand instead.
     */
    private static ActivityController<HomeFragmentActivity> launch(Intent intent) {
        return Robolectric.buildActivity(HomeFragmentActivity.class, intent).setup();
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Alternates draining the main looper with 25 ms real sleeps, so work finishing on background
     * threads can post back; 200 rounds give about 5 s of wall time before the final assert fails
     * with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Advances the main looper's clock ten times by one second, 10 s in all, running every delayed
     * callback due in that span, such as animations and timed hides.
     */
    private static void animationsEnd() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Starts the program and waits until the home tab is set up, its word of the day shown. */
    private static HomeFragmentActivity home(ActivityController<HomeFragmentActivity> controller) throws Exception {
        // The condition needs the home page attached, its view built and a non-empty word text; if
        // any of these is missing, the start-up chain hasn't reached the home tab yet.
        HomeFragmentActivity home = controller.get();
        waitFor(() -> {
            HomeFragment tab = tab(home, 0);
            return tab != null && tab.getView() != null && tab.binding.content.tvWord.length() > 0;
        });
        return home;
    }

    /**
     * Pages are found by the tag "f" plus position, the form FragmentStateAdapter gives pages with
     * default item ids; null means the page hasn't been created. The unchecked cast lets the
     * caller pick the page type, so a wrong position fails only at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(HomeFragmentActivity home, int position) {
        return (T) home.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Depth-first search for a TextView whose text contains the string; a match counts only when
     * isShown, meaning the view and all its ancestors are visible and attached to a window.
     */
    private static boolean shows(View view, String text) {
        // A matching TextView that is hidden returns false here, and the search goes on with its
        // siblings.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * ShadowDialog keeps every dialog ever shown, dismissed ones included, so each is also checked
     * with isShowing before its window's views are searched.
     */
    private static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void contentDownloadsFillTheStoreWhileThePercentOverlayClimbsThenHides() throws Exception {
        // The controller is built only up to create, so the percent watcher is attached before
        // start begins the downloads and records every value the overlay text takes.
        ActivityController<HomeFragmentActivity> controller =
                Robolectric.buildActivity(HomeFragmentActivity.class, launcher()).create();
        HomeFragmentActivity activity = controller.get();
        List<String> percents = new ArrayList<>();
        activity.binding.loadingComponent.mainLoadingPercent.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) { percents.add(s.toString()); }
        });
        // The remaining lifecycle steps that setup() would have run, in the same order.
        controller.start().postCreate(null).resume().visible();
        HomeFragmentActivity home = home(controller);
        // Lets the overlay's hide animation finish before its visibility is checked.
        animationsEnd();

        // the % went through the stages: letters, rules, words, examples
        assertTrue(percents.toString(), percents.contains("30%") && percents.contains("60%") && percents.contains("90%"));
        assertEquals(View.GONE, home.binding.loadingComponent.root.getVisibility());
        // letters, rules and words are in the store and kept on the device
        WordStore store = WordStore.getInstance();
        // Store counts are checked against the stub server's own data files, so the expected
        // numbers follow those files if they change.
        assertEquals(new JSONArray(read("letters.json")).length(), store.tokens.size());
        assertEquals(new JSONArray(read("rules.json")).length(), store.groups.size());
        assertFalse(store.entriesByKey.isEmpty());
        // Each downloaded file must also be cached on the device, which is what a later offline
        // start reads from.
        for (String file : new String[] {CacheKeys.lettersFile, CacheKeys.rulesFile, CacheKeys.phoneticsFile,
                CacheKeys.examplesFile, CacheKeys.exceptionsFile}) {
            assertTrue(file, SyncManager.isCached(file));
        }
        // examples and exceptions marked their words
        boolean flagged = false;
        boolean hidden = false;
        for (WordEntry entry : store.entriesByKey.values()) {
            // OR-accumulation: one flagged entry and one hidden entry anywhere among the words are
            // enough to pass.
            flagged |= entry.flagged;
            hidden |= entry.hidden;
        }
        assertTrue(flagged);
        assertTrue(hidden);
    }

    /**
     * The path is relative to the working directory of the test run, which must be the module
     * holding stubs/server/data.
     */
    private static String read(String name) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data", name)), "UTF-8");
    }

    @Test
    public void wordOfTheDayServerErrorIsAskedAgainOnlyAfterAPause() throws Exception {
        HomeFragmentActivity home = home(launch(launcher()));
        HomeFragment tab = tab(home, 0);
        // the word-of-the-day service fails
        String wotdUrl = CacheKeys.ApiConfig.wotdUrl;
        // Points the service at a path the stub data has no file for, so the request fails.
        CacheKeys.ApiConfig.wotdUrl = server.getBaseUrl() + "/missing.php";
        tab.loadWordOfTheDay();
        // The placeholder text from resources marks the failed state in which a retry is pending.
        String retrying = home.getString(R.string.home_retrying);
        waitFor(() -> retrying.equals(tab.binding.content.tvWord.getText().toString()));
        assertEquals(View.GONE, tab.binding.content.progressLoading.getVisibility());
        // it is back before the pause ends: the retry shows a word
        CacheKeys.ApiConfig.wotdUrl = wotdUrl;
        // The URL must be restored before the clock moves on; otherwise the retry posted with
        // WOTD_RETRY_DELAY_MS would hit the failing path again. Advancing exactly that delay runs
        // the pending retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HomeFragment.WOTD_RETRY_DELAY_MS));
        // The word must be non-empty and differ from the placeholder, which shows the retry's
        // reply was displayed.
        waitFor(() -> tab.binding.content.tvWord.length() > 0 && !retrying.equals(tab.binding.content.tvWord.getText().toString()));
    }

    @Test
    public void offlineStartShowsTheOfflineBoxThenHidesItAndAsksToGoOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the connectivity manager reports no connection before the
        // activity starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        // home() is not used here: without a connection or stored content the home tab never shows
        // a word, so only one looper drain follows.
        HomeFragmentActivity home = launch(launcher()).get();
        shadowOf(Looper.getMainLooper()).idle();

        View box = (View) home.binding.connectivityComponent.rootView;
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(home.getString(R.string.offline_mode),
                ((TextView) home.binding.connectivityComponent.tvHomeNotificationTitle).getText().toString());
        assertEquals(View.VISIBLE, home.binding.tvNotConnected.getVisibility());
        // never logged in on this device: nothing to work offline with
        assertTrue(dialogShows(home.getString(R.string.offline_mode)));
        // A pager without an adapter means no tabs were built.
        assertEquals(null, home.binding.viewPager.getAdapter());

        // The offline box hides on a timer, so the clock is advanced 10 s before the box is
        // checked as gone.
        animationsEnd();
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void offlineStartAfterALoginWorksFromTheDownloadedContent() throws Exception {
        // The first, online launch downloads and caches the content; device() ran only before this
        // test, so the cache stays for the second launch.
        home(launch(launcher()));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        // A second activity in the same test, now without a network, has to start from the cached
        // files.
        HomeFragmentActivity offline = launch(launcher()).get();
        // Waits only for the pager and its first page, since home()'s condition reads the word
        // text, which this test checks through currentWord instead.
        waitFor(() -> offline.binding.viewPager.getAdapter() != null && tab(offline, 0) != null);
        animationsEnd();

        assertEquals(View.VISIBLE, offline.binding.tvNotConnected.getVisibility());
        assertEquals(View.GONE, offline.binding.loadingComponent.root.getVisibility());
        // the word of the day is picked from the stored words
        HomeFragment tab = tab(offline, 0);
        // containsValue compares with equals, so the current word must match an entry of the store
        // that was loaded from the cache.
        assertTrue(WordStore.getInstance().entriesByKey.containsValue(tab.currentWord));
    }

    @Test
    public void firstRunAsksAgeAndLanguageOnceAndShowsTheTutorial() throws Exception {
        HomeFragmentActivity first = home(launch(launcher()));

        // The gate is kept to compare it with the one found on the next start.
        AgeGateDialog gate = AgeGateDialog.instance;
        assertTrue(gate.dialog.isShowing());
        assertTrue(LanguageDialog.instance.dialog.isShowing());
        assertEquals(View.VISIBLE, first.binding.myFragment.getVisibility());
        assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.my_fragment) instanceof ApTutorialFragment);

        gate.acceptButton.performClick();
        // Robolectric doesn't lay out the dialog's list by itself, so it is measured and laid out
        // by hand; without this the list has no child rows to click.
        RecyclerView languages = LanguageDialog.instance.dialog.findViewById(R.id.rv_languages);
        languages.measure(0, 0);
        languages.layout(0, 0, 1000, 2000);
        // Picks the language of the second row.
        languages.getChildAt(1).performClick();
        LanguageDialog.instance.confirmButton.performClick();
        assertFalse(gate.dialog.isShowing());
        // With "-" as the default, this passes only when something is stored under "bi".
        assertFalse(ConfigStore.getString("bi", "-").equals("-"));

        // the next start asks neither again
        Dialog acceptedGate = gate.dialog;
        // Singletons are not reset inside a test, so the second launch sees the same
        // AgeGateDialog.instance; the same dialog, not showing, means the gate was not shown
        // again.
        home(launch(launcher()));
        assertSame(acceptedGate, AgeGateDialog.instance.dialog);
        assertFalse(acceptedGate.isShowing());
        // A null dialog on the language singleton means the second start never built one.
        assertEquals(null, LanguageDialog.instance.dialog);
    }

    @Test
    public void bottomNavigationSwitchesTabsAndBackLeadsHomeThenAsksToExit() throws Exception {
        HomeFragmentActivity home = home(launch(launcher()));
        // logged in: the server's token is kept
        assertFalse(ConfigStore.getString("bbh", "").isEmpty());
        // the five tabs on the pager and the bottom navigation
        assertEquals(5, home.binding.viewPager.getAdapter().getItemCount());
        assertEquals(5, home.binding.bottomNavigation.getMenu().size());

        // Selecting the second menu item by its id moves the pager, as a tap on the bottom bar
        // would.
        home.binding.bottomNavigation.setSelectedItemId(home.binding.bottomNavigation.getMenu().getItem(1).getItemId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.binding.viewPager.getCurrentItem());

        // The first back from a non-home tab returns to tab 0 without the exit dialog; the
        // instance may still be null, hence the guarded check.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, home.binding.viewPager.getCurrentItem());
        assertFalse(ExitDialog.instance != null && ExitDialog.instance.showing);

        // A second back, now on tab 0, raises the exit dialog; both the singleton's flag and the
        // real dialog must agree.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ExitDialog.instance.showing);
        assertTrue(ExitDialog.instance.dialog.isShowing());
    }

    @Test
    public void tappedNotificationOpensHomeStoresItAndShowsIt() throws Exception {
        NotificationItem posted = new NotificationItem();
        // The id n-42 is what finds the posted notification in the tray below, and the body text
        // is what the opened dialog is searched for.
        posted.notificationId = "n-42";
        posted.action = "info";
        posted.type = "info";
        posted.reason = "news";
        posted.title = "Word news";
        posted.body = "Ten new words to learn";
        posted.bigTitle = "";
        posted.imageUrl = "";
        posted.dataUrl = "";
        posted.dataValue = "";
        posted.timestamp = 1700000000000L;
        // Posts it to the system tray, where the notification manager shadow records it.
        posted.notify_();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = null;
        // The tray is searched for the entry whose tap intent carries nid n-42; that saved intent
        // is what a tap would start, and if several match, the last one wins.
        for (Notification shown : shadowOf(nm).getAllNotifications()) {
            Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
            if ("n-42".equals(opens.getStringExtra("nid"))) {
                tap = opens;
            }
        }
        // The count is read before launch, so the assertion checks for exactly one new entry
        // whatever earlier tests left.
        int before = NotificationStore.count();

        // Launching with the tray's saved intent acts as the user's tap on the notification.
        home(launch(tap));

        assertEquals(before + 1, NotificationStore.count());
        assertTrue(dialogShows("Ten new words to learn"));
    }

    @Test
    public void tappedNotificationWithoutAnActionStillOpensHomeAndShowsIt() throws Exception {
        // the tray's intent for a pushed message whose data names no "action", "type" or "dataUrl"
        Intent tap = launcher()
                .putExtra("nid", "n-43")
                .putExtra("reason", "news")
                .putExtra("title", "Word news")
                .putExtra("body", "Ten new words to learn")
                .putExtra("date", "1700000000000");
        // Same count check as the previous test, but the intent is built by hand, with the date
        // passed as a string.
        int before = NotificationStore.count();

        home(launch(tap));

        assertEquals(before + 1, NotificationStore.count());
        assertTrue(dialogShows("Ten new words to learn"));
    }

    @Test
    public void eventThemeAndLessonsOfTheConfigReachHomeAndGames() throws Exception {
        // the server's config names an event theme and lists its lesson
        ActivityController<HomeFragmentActivity> controller = launch(launcher());
        // The stub server's start-up config applies the theme that lesson.json describes.
        HomeFragmentActivity home = home(controller);
        // lesson.json from the stub data supplies the expected id, colour and sound.
        JSONObject lesson = new JSONObject(read("lesson.json"));

        assertEquals(lesson.getString("id"), AppThemeManager.getCurrentTheme().id);
        // the event's icon and colour on the home screen
        assertEquals(View.VISIBLE, home.binding.eventBoxItem.getVisibility());
        // The colour string goes through ColorResolver, so it can be compared as an int with the
        // root's ColorDrawable.
        assertEquals(ColorResolver.toColorStateList(lesson.getString("themeColor")).getDefaultColor(),
                ((ColorDrawable) home.binding.rootView.getBackground()).getColor());
        HomeFragment tab = tab(home, 0);
        // menus: common words, the event, breaking news; the lesson catalogue: the one lesson
        assertEquals(3, tab.binding.bottomList.getAdapter().getItemCount());
        assertEquals(1, tab.binding.topList.getAdapter().getItemCount());
        assertEquals(lesson.getString("id"), LessonManager.getLessons().get(0).id);

        // agreed to (a theme without a warning), back from the event the theme's animation plays
        // within 15 s, with its sound
        home.binding.eventBoxItem.performClick();
        // Pausing and resuming the activity imitates coming back from the event screen the click
        // opened.
        controller.pause().resume();
        // Advances 15 s of looper time, the span in which the animation must start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // optString yields "" when lesson.json has no sfx, and the check then only needs the
        // "/sfx/" suffix.
        waitFor(() -> GameAudioManager.getInstance().webSoundUrl.endsWith("/sfx/" + lesson.optString("sfx")));
        // a theme with a warning asks first
        AppThemeManager.getCurrentTheme().warning = true;
        home.binding.eventBoxItem.performClick();
        assertTrue(dialogShows(home.getString(R.string.warning)));

        home.binding.bottomNavigation.setSelectedItemId(home.binding.bottomNavigation.getMenu().getItem(1).getItemId());
        shadowOf(Looper.getMainLooper()).idle();
        // The games page is page 1, found by its tag after the pager moves there.
        GamesFragment games = tab(home, 1);
        List<String> kinds = new ArrayList<>();
        for (GameItem game : games.gameItems) {
            kinds.add(game.kind);
        }
        // Order matters: the event's game sits second, between speak2me and matching.
        assertEquals(java.util.Arrays.asList("speak2me", "event", "matching", "wmi", "sayit", "balloons"), kinds);
        // The adapter must show exactly these six items, one row per game.
        assertEquals(6, ((RecyclerView) games.binding.rvGameList).getAdapter().getItemCount());
    }
}
