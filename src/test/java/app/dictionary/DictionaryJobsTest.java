/*
 * Robolectric tests that drive the search screen, the word lookup service and the dictionary
 * popups against the local server that WithLocalServer provides. A typical test may first load the
 * word list through SyncManager, then open SearchActivityNew with a query, force the result list
 * to lay out and read its rows, or open DictionaryController directly and poll until asynchronous
 * answers land. Network and file work finishes on other threads and posts back to the paused main
 * looper, so every wait goes through waitFor, which drains that looper between checks. State
 * shared within a test includes the static DictionaryController.instance and WordStore.instance,
 * ConfigStore values and cached files under storage.ViewFinder.
 */
package app.dictionary;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.search.SearchActivityNew;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.loader.SyncManager;
import app.words.WordEntry;
import app.words.WordStore;
import server.WithLocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search screen, dictionary lookup service and the full dictionary dialog, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryJobsTest extends WithLocalServer {

    /**
     * Runs before each test and clears both static singletons, so a controller or word store built
     * by an earlier test is not reused by the next one.
     */
    @Before
    public void reset() {
        DictionaryController.instance = null;
        WordStore.instance = null;
    }

    /**
     * Polls up to 100 rounds, each draining the main looper and then sleeping 50 ms, so it gives
     * up after about five seconds. The final idle and check catch a condition that became true
     * during the last sleep. A timeout fails the test with "timed out" rather than returning
     * quietly.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** the word list the app downloads at start-up (phonetics.php), as SyncManager loads it */
    static void loadWords() throws InterruptedException {
        // The reference is both the result and the completion flag, and it can be set from a
        // thread other than the test's.
        final AtomicReference<JSONArray> loaded = new AtomicReference<>();
        // Only onSuccess records anything, so an error leaves the reference null and the wait
        // below fails with a timeout.
        SyncManager.loadDictionary(0, 100, new SyncManager.SyncListener() {
            @Override public void onStart() { }
            @Override public void onProgress(int progress) { }
            @Override public void onSuccess(JSONArray data) { loaded.set(data); }
            @Override public void onError(String error) { }
        });
        waitFor(() -> loaded.get() != null);
    }

    @Test
    public void lookupServiceAnswersFromServer() throws Exception {
        // The callback's WordEntry is the nested type, not the app.words.WordEntry imported above,
        // so the full name is spelled out here.
        final AtomicReference<WordLookup.WordLookupCallback.WordEntry> result = new AtomicReference<>();
        WordLookup.lookup("cake", new WordLookup.WordLookupCallback() {
            @Override public void onStart() { }
            @Override public void onResult(WordEntry entry) { result.set(entry); }
            @Override public void onError(String translated) { }
            @Override public void onFailure() { }
        });
        // The lookup answers asynchronously; the entry fields checked below come from the server's
        // record for "cake".
        waitFor(() -> result.get() != null);
        WordLookup.WordLookupCallback.WordEntry entry = result.get();
        assertEquals("/keɪk/", entry.pronunciation);
        assertEquals("noun", entry.formsMeanings.get(0).form);
        assertEquals("a sweet food baked from flour, eggs, fat and sugar", entry.formsMeanings.get(0).meanings.get(0));
        assertTrue(entry.examples.contains("Would you like a piece of cake?"));
        assertTrue(entry.synonyms.contains("pastry"));
    }

    static SearchActivityNew search(String query) {
        // The query travels as the "data" extra, which SearchActivityNew reads to run its search
        // on start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivityNew.class).putExtra("data", query);
        // setup() takes the activity through create, start and resume, and the idle that follows
        // runs the work those steps posted.
        SearchActivityNew activity = Robolectric.buildActivity(SearchActivityNew.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the row view shown at an adapter position, so that tests can read or click it.
     */
    static View row(SearchActivityNew activity, int position) {
        RecyclerView list = activity.resultList;
        // Under Robolectric a RecyclerView has no size and binds no rows until it is measured and
        // laid out. This forces a 1080 by 1920 pass so the view holders exist. A position outside
        // that height has no holder, so the lookup below returns null and the call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws if the id is missing from the row or does not name a TextView, which turns a wrong
     * layout into a test failure.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsStoreWordsUnderSilentLetterSuggestion() throws Exception {
        loadWords();
        SearchActivityNew activity = search("know");
        // Exactly two rows: the silent-letter suggestion for "know" first, then the store's own
        // entry.
        assertEquals(2, activity.results.size());
        // the suggestion row on top marks the silent k, the store's entry follows
        assertEquals("K", text(row(activity, 0), R.id.tvSilentLetter));
        // The suggestion's definition wraps the silent letter in braces, and the row shows that
        // letter in upper case.
        assertEquals("{k}now", activity.results.get(0).definition);
        assertEquals("know", text(row(activity, 1), R.id.tvWord));
        // With results present, the guide view stays hidden.
        assertEquals(View.GONE, activity.guideView.getVisibility());
        // the shared empty entry stays empty
        assertEquals("", WordEntry.EMPTY.definition);
        assertEquals("", WordEntry.EMPTY.rawKey);
    }

    @Test
    public void unknownWordOffersToSuggestIt() throws Exception {
        loadWords();
        // "zzz" matches nothing in the loaded list, so the single row is the offer to suggest the
        // word.
        SearchActivityNew activity = search("zzz");
        assertEquals(1, activity.results.size());
        View row = row(activity, 0);
        assertEquals("+", text(row, R.id.tvSilentLetter));
        row.findViewById(R.id.tvSilentLetter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently shown dialog, here the feedback form that the
        // "+" opened.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_feedback_send).performClick();
        // The form closes only after the send completes, and only then is the thanks toast
        // checked.
        waitFor(() -> !dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_thanks),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAResultOpensTheDictionaryDialog() throws Exception {
        // Stores "vi" under config key "bi"; the Vietnamese text asserted below and the
        // "cake-vi.json" file both depend on this value.
        config.ConfigStore.putString("vi", "bi");
        loadWords();
        SearchActivityNew activity = search("cake");
        // The entry for "cake" is expected in the last row; the assertion confirms that before the
        // row is clicked.
        int last = activity.results.size() - 1;
        assertEquals("cake", activity.results.get(last).getNormalizedKey());
        row(activity, last).performClick();
        // Clicking a row creates DictionaryController.instance. It is copied into a local so the
        // lambdas below can use it.
        DictionaryController dictionary = DictionaryController.instance;
        waitFor(() -> dictionary.translationResult.getVisibility() == View.VISIBLE);
        assertTrue(dictionary.dialog.isShowing());
        assertEquals("cake", dictionary.wordView.getText().toString());
        // The pronunciation is shown padded with one space on each side.
        assertEquals(" /keɪk/ ", dictionary.pronunciationView.getText().toString());
        String shown = allText(dictionary.rootView);
        assertTrue(shown, shown.contains("a sweet food baked from flour, eggs, fat and sugar"));
        assertTrue(shown, shown.contains("Would you like a piece of cake?"));
        assertTrue(shown, shown.contains("pastry"));
        // the translation comes from translate.php and is kept for the next time
        assertTrue(dictionary.translationResult.getText().toString().contains("bánh ngọt"));
        // The lookup is cached as "<word>.json" and the translation as "<word>-<language>.json",
        // so a later search for the same word in the same language can reuse both.
        assertTrue(storage.ViewFinder.exists("cake.json"));
        assertTrue(storage.ViewFinder.read("cake-vi.json").contains("bánh ngọt"));
        // another language is machine-translated into it (the stand-in has no French words)
        config.ConfigStore.putString("fr", "bi");
        // Changing the language and searching again in the open dialog must produce a new
        // translation rather than reuse the cached Vietnamese one.
        typeAndSearch(dictionary, "cake");
        waitFor(() -> dictionary.translationResult.getVisibility() == View.VISIBLE);
        // The translation shown equals the source word itself.
        assertEquals("cake", dictionary.translationResult.getText().toString());
    }

    @Test
    public void emptyCachedEntryIsLookedUpAgain() throws Exception {
        // a cached lookup file left empty
        storage.ViewFinder.write("cake.json", "");
        // An empty query only brings up an activity to host the dialog.
        SearchActivityNew activity = search("");
        DictionaryController.showWord(activity, "cake");
        DictionaryController dictionary = DictionaryController.instance;
        // The wait keys on the padded pronunciation, which appears only after a real server
        // answer.
        waitFor(() -> " /keɪk/ ".equals(dictionary.pronunciationView.getText().toString()));
        String shown = allText(dictionary.rootView);
        assertTrue(shown, shown.contains("a sweet food baked from flour, eggs, fat and sugar"));
        // the word's entry is cached again for the next search
        assertTrue(storage.ViewFinder.read("cake.json").contains("keɪk"));
    }

    /**
     * Types a word into the dialog's own search box and fires the keyboard's search action, as a
     * user pressing search would.
     */
    static void typeAndSearch(DictionaryController dictionary, String word) throws InterruptedException {
        dictionary.searchText.setText(word);
        dictionary.searchText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Both conditions must hold before it returns: the word must be shown and the loading bar
        // hidden, so the lookup for this word has ended and has not just started.
        waitFor(() -> word.equals(dictionary.wordView.getText().toString()) && dictionary.loadingBar.getVisibility() == View.GONE);
    }

    static void pressBack(android.app.Dialog dialog) {
        // Sends only a key-up for Back and then drains the looper, so the dialog's handling of
        // that event has run before the caller checks anything.
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dictionaryBackGoesThroughHistoryThenCloses() throws Exception {
        SearchActivityNew activity = search("");
        DictionaryController.showWord(activity, "");
        DictionaryController dictionary = DictionaryController.instance;
        // The two searches build a history of "cake" then "name".
        typeAndSearch(dictionary, "cake");
        typeAndSearch(dictionary, "name");
        pressBack(dictionary.dialog);
        // The first Back returns to "cake" and reloads it, hence the wait.
        waitFor(() -> "cake".equals(dictionary.wordView.getText().toString()));
        pressBack(dictionary.dialog);
        // With no earlier word left, Back closes the dialog and clears the controller's showing
        // flag.
        assertTrue(!dictionary.dialog.isShowing() && !dictionary.showing);
    }

    @Test
    public void unknownWordShowsNotFoundAndOffersASuggestion() throws Exception {
        SearchActivityNew activity = search("");
        DictionaryController.showWord(activity, "zebra");
        DictionaryController dictionary = DictionaryController.instance;
        // The suggest button appears only once the lookup has failed with a not-found result.
        waitFor(() -> dictionary.submitWord.getVisibility() == View.VISIBLE);
        assertTrue(dictionary.statusView.getText().toString().startsWith("Word not found."));
        dictionary.submitWord.performClick();
        android.app.Dialog suggest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView word = suggest.findViewById(R.id.et_feedback_word);
        // The suggestion form opens pre-filled with the word that was not found, and the field is
        // visible.
        assertEquals("zebra", word.getText().toString());
        assertEquals(View.VISIBLE, word.getVisibility());
        // an emptied field is told the word is missing, then the word is sent
        word.setText("");
        suggest.findViewById(R.id.tv_feedback_send).performClick();
        // Sending with an empty field keeps the form open and shows the missing-word message in
        // its status line.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_word_missing),
                ((TextView) suggest.findViewById(R.id.tv_feedback_status)).getText().toString());
        word.setText("zebra");
        suggest.findViewById(R.id.tv_feedback_send).performClick();
        // After the word is restored, sending closes the form, and the thanks toast follows.
        waitFor(() -> !suggest.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_thanks),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineLookupReportsNoInternet() throws Exception {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the app.
        shadowOf(manager).setActiveNetworkInfo(null);
        SearchActivityNew activity = search("");
        DictionaryController.showWord(activity, "cake");
        DictionaryController dictionary = DictionaryController.instance;
        // Unlike the other tests, one idle is enough here: with no connection the controller
        // reports at once and starts no request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No internet connection.", dictionary.statusView.getText().toString());
        // Neither the loading bar nor the suggest button is shown, since no lookup ran.
        assertEquals(View.GONE, dictionary.loadingBar.getVisibility());
        assertEquals(View.GONE, dictionary.submitWord.getVisibility());
    }

    @Test
    public void miniDictionaryShowsBriefMeaningAndTranslation() throws Exception {
        // Setting the "bh" flag to true makes showWord open the brief popup instead of the full
        // dialog.
        config.ConfigStore.setBoolean("bh", true);
        config.ConfigStore.putString("vi", "bi");
        SearchActivityNew activity = search("");
        DictionaryController.showWord(activity, "cake");
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView translation = popup.findViewById(R.id.dict_brief_meaning_vi);
        // The translation line fills in last, so the wait watches it and not the meaning line.
        waitFor(() -> translation.getText().toString().contains("bánh ngọt"));
        assertEquals("cake", ((TextView) popup.findViewById(R.id.dict_brief_word)).getText().toString());
        // Each meaning and each translation is prefixed with "- ".
        assertEquals("- a sweet food baked from flour, eggs, fat and sugar",
                ((TextView) popup.findViewById(R.id.dict_brief_meaning)).getText().toString());
        assertEquals("- bánh ngọt", translation.getText().toString());
        // The brief popup path never creates the full controller.
        assertEquals(null, DictionaryController.instance);
    }

    @Test
    public void miniPopupCountsEachCloseOnceTowardItsAd() throws Exception {
        // adsEnabled is a static flag; the old value is restored in finally so later tests see it
        // unchanged even if an assertion here fails.
        boolean ads = flags.AppFlags.adsEnabled;
        flags.AppFlags.adsEnabled = true;
        try {
            config.ConfigStore.putInt(5, "ba");
            SearchActivityNew activity = search("");
            DictionaryBriefPopup popup = new DictionaryBriefPopup();
            popup.show(activity, "cake");
            // Dialog.cancel() runs the cancel path and then dismisses the dialog, so a close could
            // reach the counter twice. A count of exactly 1 shows it is counted once.
            popup.dialog.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, popup.adCounter);
            assertTrue(!popup.showing);
        } finally {
            flags.AppFlags.adsEnabled = ads;
        }
    }

    @Test
    public void languagePickerStoresTheChosenLanguage() throws Exception {
        SearchActivityNew activity = search("");
        LanguageDialog picker = new LanguageDialog();
        picker.show(activity);
        // The language list is laid out by hand for the same reason as in row().
        RecyclerView list = picker.dialog.findViewById(R.id.rv_languages);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Tapping the first language only selects it; the confirm area must appear before anything
        // is saved.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, picker.confirmLayout.getVisibility());
        picker.confirmButton.performClick();
        // The first row stands for "vi", which confirming stores as the app language.
        assertEquals("vi", app.profile2.AppSettings.getLanguageCode());
        // Confirming also closes the picker and drops its dialog reference.
        assertEquals(null, picker.dialog);
    }

    @Test
    public void randomEntriesStayInRange() throws Exception {
        loadWords();
        // Asks for 200 random entries and checks that none is null, so every index drawn falls
        // inside the loaded list.
        for (WordEntry entry : WordStore.getInstance().getRandomEntries(200)) {
            assertNotNull(entry);
        }
    }

    /**
     * Walks the view tree depth first and joins the text of every shown TextView, each on its own
     * line. isShown() is false if the view or any ancestor is hidden, so text in collapsed
     * sections is left out. EditText counts as a TextView, so a search box's contents are
     * included.
     */
    static String allText(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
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
