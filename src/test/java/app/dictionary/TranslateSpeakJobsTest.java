/*
 * Robolectric tests for the tap-to-translate popup, the search box's suggestion list and the
 * pronunciation practice popup. Each test starts SearchActivityNew first, because
 * TranslationDialog and SpeechPopup are built and shown without being handed a context. Speech
 * input is faked through Robolectric's speech recognizer shadow: speechAvailable registers a
 * recognition service and grants the microphone, and say pushes results through the newest
 * recognizer. Asynchronous answers from the local server are awaited with waitFor, which drains
 * the main looper between checks.
 */
package app.dictionary;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.search.SearchActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import recording.RecordingManager;
import recordings.Recording;
import server.WithLocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tap-to-translate, search-box suggestions and the pronunciation practice popup. */
@RunWith(RobolectricTestRunner.class)
public class TranslateSpeakJobsTest extends WithLocalServer {

    @Before
    public void freshRecognizer() {
        // Runs before each test and stops AnalyticsTracker.
        helpers.AnalyticsTracker.stop();
    }

    /**
     * Polls up to 100 rounds of a main-looper drain and a 50 ms sleep, about five seconds in all,
     * then checks once more after a final drain and fails with "timed out".
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    static SearchActivityNew searchScreen() {
        // No query extra is passed, so the screen opens without running a search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivityNew.class);
        SearchActivityNew activity = Robolectric.buildActivity(SearchActivityNew.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tapToTranslateShowsPlainTranslationInChosenLanguage() throws Exception {
        config.ConfigStore.putString("vi", "bi");
        searchScreen();
        TranslationDialog popup = new TranslationDialog();
        // The word is given with surrounding spaces, and the popup shows it trimmed.
        popup.showTranslation(" lamb ");
        assertTrue(popup.dialog.isShowing());
        assertEquals("lamb", popup.fromTextView.getText().toString());
        // The target language shows as the upper-case form of the stored "vi".
        assertEquals("VI", popup.toLangView.getText().toString());
        // machine translation, not the dictionary's HTML entry
        waitFor(() -> popup.toTextView.getText().length() > 0 && !"lamb".contentEquals(popup.toTextView.getText()));
        assertEquals("cừu non", popup.toTextView.getText().toString());
    }

    /**
     * Copies the adapter's items in display order, so a list can be compared with equals.
     */
    static ArrayList<String> suggestions(SearchActivityNew activity) {
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < activity.suggestionAdapter.getCount(); i++) {
            shown.add(activity.suggestionAdapter.getItem(i));
        }
        return shown;
    }

    @Test
    public void typingInSearchBoxSuggestsIpaDictionaryWords() throws Exception {
        SearchActivityNew activity = searchScreen();
        // each keystroke asks for the first five lines of the asset that begin with the text; the
        // box shows the last answer filtered by what it holds by then
        activity.searchText.setText("a");
        // Gives the request for "a" about one second (20 rounds of 50 ms) to run without asserting
        // on it.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        activity.searchText.setText("ab");
        // For "ab" the list holds just "about" and "above".
        waitFor(() -> suggestions(activity).equals(Arrays.asList("about", "above")));
        activity.searchText.setText("abo");
        // Both words also begin with "abo", so the list stays the same after the third letter.
        waitFor(() -> suggestions(activity).equals(Arrays.asList("about", "above")));
    }

    /** a device with a speech recognition service and the microphone allowed */
    static void speechAvailable() {
        // Registering a service that answers RecognitionService.SERVICE_INTERFACE makes speech
        // recognition look available on the device. This must run before the popup is shown.
        ComponentName service = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Works on the newest recognizer, because each listening session may create a new one. It
     * signals ready for speech and then delivers the texts as candidates in order. The final drain
     * lets the popup update its views.
     */
    static void say(String... texts) {
        org.robolectric.shadows.ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnReadyForSpeech(new Bundle());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(texts)));
        recognizer.triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int background(View view) {
        // Throws ClassCastException if the background is not a plain color, which shows up as a
        // test failure.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static int color(int id) {
        // Resolves a color resource to the integer that ColorDrawable.getColor() returns, so the
        // two can be compared.
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    @Test
    public void practicePopupChecksTheSpokenWord() throws Exception {
        speechAvailable();
        searchScreen();
        SpeechPopup popup = new SpeechPopup();
        popup.show("lamb", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.dialog.isShowing());
        // The heard text has a leading space and a capital letter, yet it is shown as "lamb" and
        // marked green, so the comparison ignores both.
        say(" Lamb");
        assertEquals("lamb", popup.binding.tvSpeechResult.getText().toString());
        assertEquals(color(R.color.green_trans), background(popup.binding.tvSpeechResult));
        // another try through the check button, heard wrong
        popup.binding.tvSpeechCheck.performClick();
        // "lamp" differs from the target word, so the result turns red.
        say("lamp");
        assertEquals("lamp", popup.binding.tvSpeechResult.getText().toString());
        assertEquals(color(R.color.red_trans), background(popup.binding.tvSpeechResult));
        // nothing heard: the check button comes back
        popup.binding.tvSpeechCheck.performClick();
        // ERROR_NO_MATCH stands for hearing nothing usable; the popup resets the result to white
        // and shows the check button again.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, popup.binding.tvSpeechCheck.getVisibility());
        assertEquals(color(R.color.white), background(popup.binding.tvSpeechResult));
    }

    @Test
    public void practicePopupListensInTheChosenAccent() throws Exception {
        // Passing false selects the UK accent, which the label shows as "EN/UK".
        app.profile2.AppSettings.setDefaultAccent(false);
        speechAvailable();
        searchScreen();
        SpeechPopup popup = new SpeechPopup();
        popup.show("lamb", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("EN/UK", popup.binding.tvSpeechLang.getText().toString());
        // the first session listens in the accent shown
        Intent asked = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent();
        // The accent shown decides the recognizer's EXTRA_LANGUAGE: "EN/UK" asks for "en-GB".
        assertEquals("en-GB", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        popup.binding.tvSpeechLang.performClick();
        assertEquals(View.VISIBLE, popup.binding.boxSpeechLangSwitch.getVisibility());
        // Picking US changes the label and hides the switch box, but only the next session started
        // by the check button listens in "en-US".
        popup.binding.tvLangSwitchUs.performClick();
        assertEquals("EN/US", popup.binding.tvSpeechLang.getText().toString());
        assertEquals(View.GONE, popup.binding.boxSpeechLangSwitch.getVisibility());
        popup.binding.tvSpeechCheck.performClick();
        asked = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent();
        assertEquals("en-US", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        popup.binding.tvSpeechLang.performClick();
        popup.binding.tvLangSwitchUk.performClick();
        popup.binding.tvSpeechCheck.performClick();
        asked = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent();
        // Switching back to UK makes the following session ask for "en-GB" again.
        assertEquals("en-GB", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void practicePopupListsAndRecordsOwnRecordings() throws Exception {
        speechAvailable();
        searchScreen();
        File dir = new File(RecordingManager.getRecordingsDir());
        dir.mkdirs();
        // Recording files are named "<timestamp>_<hash>.m4a", where the hash comes from
        // Recording(word).getHash(), so the popup can pick out the files for its word.
        String hash = new Recording("lamb").getHash();
        assertTrue(new File(dir, "20261201101500_" + hash + ".m4a").createNewFile());
        // A recording for "knife" is also present; the single item checked below proves the popup
        // lists only the current word's files.
        assertTrue(new File(dir, "20261201101500_" + new Recording("knife").getHash() + ".m4a").createNewFile());
        SpeechPopup popup = new SpeechPopup();
        popup.show("lamb", null);
        waitFor(() -> popup.binding.tvNoRecordings.getVisibility() == View.GONE);
        assertEquals(1, popup.adapter.recordings.size());
        assertEquals(hash, popup.adapter.recordings.get(0).id);

        // record, then stop (the shadow player needs media details for the stop of a player
        // that holds no sound yet)
        org.robolectric.shadows.util.DataSource none = org.robolectric.shadows.util.DataSource.toDataSource("none");
        // MediaInfo(400, 0) gives the data source a 400 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(none, new ShadowMediaPlayer.MediaInfo(400, 0));
        // Giving WebSoundPlayer's player this data source lets the stop below run without the
        // shadow rejecting it.
        shadowOf(app.audio.WebSoundPlayer.getInstance().mediaPlayer).doSetDataSource(none);
        popup.binding.record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RecordingManager.isRecording());
        // Starting to record shows a timer that begins at "00:00".
        assertEquals("00:00", popup.binding.recordText.getText().toString());
        popup.binding.stop.performClick();
        // Stopping may finish asynchronously, so the test waits for RecordingManager to report
        // that recording has ended; the button label then returns to the record string.
        waitFor(() -> !RecordingManager.isRecording());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.record), popup.binding.recordText.getText().toString());
    }
}
