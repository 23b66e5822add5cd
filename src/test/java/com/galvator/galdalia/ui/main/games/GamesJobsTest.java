package com.galvator.galdalia.ui.main.games;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.games.GamesFragment;
import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.main.games.balloons.SaveBalloons;
import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;
import com.galvator.galdalia.ui.main.games.matching.GameMatching;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.balloon.BalloonView;

import app.binding.ReminderBinding;
import app.game.ui.GameSession;
import app.profile2.AppSettings;
import app.loader.CacheKeys;
import app.loader.SyncManager;
import app.profile.ProfileLoginCallback;
import http.HttpRequest;
import app.words.WordEntry;
import app.words.WordStore;

import org.json.JSONArray;
import app.profile2.ProfileManager;
import server.WithLocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The games, as the program starts and plays them. */
@RunWith(RobolectricTestRunner.class)
public class GamesJobsTest extends WithLocalServer {

    /** As on a device: MediaPlayer plays any source (1 s long) and the device has an ANDROID_ID. */
    @Before
    public void device() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ProfileManager.instance = null; // each test is a fresh app with fresh folders
        flags.AppFlags.adsEnabled = false; // until the home set-up turns ads on
        helpers.AnalyticsTracker.recognizer = null; // made anew by the screen that listens
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("state not reached in 10 s", done.getAsBoolean());
    }

    private static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Say-It: the intro downloads the round, Play shows word 1; typed on the keys it scores a point; the finished round is on the TOP100 page. */
    @Test
    public void sayItRoundIsDownloadedPlayedAndScored() throws Exception {
        logIn();
        SayIt game = start(SayIt.class, "type", "game", "topic", "");
        TextView startNow = game.introDialog.binding.startNow;
        waitFor(() -> startNow.isEnabled());
        startNow.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("01/" + String.format("%02d", game.maxWords), game.statsText.getText().toString());
        String word = game.questionHolder.word();
        assertEquals(word.replaceAll("[a-zA-Z]", "*"), game.patternText.getText().toString());

        ViewGroup keys = game.keyboard.letterLayout;
        for (char c : word.toUpperCase().toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                View key = keys.getChildAt(i);
                if (key.isEnabled() && String.valueOf(c).equals(key.getTag())) {
                    key.performClick();
                    break;
                }
            }
        }
        assertEquals(word.toLowerCase(), game.answerText.getText().toString());
        int score = ProfileManager.getInstance().score;
        game.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01", game.scoreText.getText().toString());
        assertEquals(score + 1, ProfileManager.getInstance().score);
        assertTrue(GameSession.getInstance().wordEntries.get(word).flags.contains("!!!"));

        // the round ends; sent with the user's id, it is listed on the leaderboard with its score, the player's row marked
        game.showExitDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExitYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        game.resultDialog.binding.gameResultRanking.performClick();
        String url = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_leaderboard)).getLastLoadedUrl();
        String row = "\"><td>1</td><td>" + AppSettings.getUserName() + "</td><td>1</td></tr>";
        waitFor(() -> read(url).contains(row));
    }

    /** Say-It give-up: the answer is shown and the word saved as skipped; leaving shows the result and keeps the session. */
    @Test
    public void sayItGiveUpThenResultSavesSession() throws Exception {
        SayIt game = start(SayIt.class, "type", "game", "topic", "");
        TextView startNow = game.introDialog.binding.startNow;
        waitFor(() -> startNow.isEnabled());
        startNow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String word = game.questionHolder.word();
        game.gameTimer.startTime -= 4400; // played for 4.4 s

        game.nextButton.performClick(); // nothing typed: the give-up dialog
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_buttons_red).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(word.toLowerCase(), game.answerText.getText().toString());
        assertTrue(GameSession.getInstance().wordEntries.get(word).flags.contains("SKIPPED"));
        assertTrue(ProfileManager.getInstance().wrongCounts.containsKey(word));

        int saved = ProfileManager.listOfflineSessions().size();
        game.showExitDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExitYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.resultDialog.dialog.isShowing());
        String stats = game.resultDialog.binding.gameResultStats.getText().toString();
        assertTrue(stats, stats.startsWith("0") && stats.endsWith(" 00:04"));
        assertEquals(saved + 1, ProfileManager.listOfflineSessions().size());
    }

    /** Say-It hint: with no hints left (and no ads) the count is refilled to 5, one is spent and the first letter shows. */
    @Test
    public void sayItHintRefillsAndRevealsFirstLetter() throws Exception {
        SayIt game = start(SayIt.class, "type", "game", "topic", "");
        TextView startNow = game.introDialog.binding.startNow;
        waitFor(() -> startNow.isEnabled());
        startNow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppSettings.setHintCount(0);

        game.hintButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", game.hintLimitText.getText().toString());
        String word = game.questionHolder.word().toUpperCase();
        assertEquals(word.charAt(0) + word.substring(1).replaceAll("[A-Z]", "*"), game.patternText.getText().toString());
        assertTrue(game.chatAdapter.items.size() > 1);
    }

    /** Game audio: Say-It's music plays its track while the setting is on; the music button turns it off and stores that. */
    @Test
    public void sayItMusicFollowsTheMusicButton() throws Exception {
        SayIt game = start(SayIt.class, "type", "game", "topic", "");
        assertTrue(AppSettings.isMusicOn());
        assertTrue(game.musicManager.musicPlayer.mediaPlayer.isPlaying());

        game.musicButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!AppSettings.isMusicOn());
        assertTrue(game.musicManager.musicPlayer == null || !game.musicManager.musicPlayer.mediaPlayer.isPlaying());
    }

    /** The data-binding mapper gives each layout its own binding (it ignored the layout id, so the reminder one threw). */
    @Test
    public void dataBindingMapsTheReminderLayout() {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.activity_reminder, null, false);
        assertTrue(binding instanceof ReminderBinding);
    }

    /** The games list (GamesFragment) lists Save Balloons with its title; a tap opens the game. */
    @Test
    public void gamesListOpensSaveBalloons() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GamesFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.rvGameList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.itemTitle);
            if (host.getString(R.string.save_balloons).equals(title.getText().toString())) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SaveBalloons.class.getName(), started.getComponent().getClassName());
    }

    /** Save Balloons: Play spawns three balloons that rise from the word line; popped ones count, ones that float away are missed. */
    @Test
    public void saveBalloonsLevelCountsPopsAndMisses() throws Exception {
        SaveBalloons game = start(SaveBalloons.class);
        waitFor(() -> game.containerWidth > 0);
        ShadowChoreographer.setPaused(true); // animation frames run only as the clock is moved on

        game.playButton.performClick();
        assertEquals(View.INVISIBLE, game.playButton.getVisibility());
        for (int i = 0; i < 3; i++) {
            // one 16 ms frame at a time, so the view traversal lets the spawn task's messages through
            for (int t = 0; t < 250 && game.balloons.isEmpty(); t++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                Thread.sleep(20);
            }
            BalloonView balloon = (BalloonView) game.balloons.get(0);
            float startY = balloon.getY();
            assertTrue(startY > 0);
            for (int k = 0; k < 5; k++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            assertTrue(balloon.getY() < startY);
            balloon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertEquals(-1, game.container.indexOfChild(balloon));
        }
        assertEquals(3, game.poppedCount);
        assertEquals(0, game.missed);
        assertEquals(View.VISIBLE, game.playButton.getVisibility());

        game.playButton.performClick();
        assertEquals(2, game.level);
        for (int i = 0; i < 500 && game.poppedCount < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(3, game.missed);
        assertEquals(View.VISIBLE, game.playButton.getVisibility());
    }

    /** A balloon is 60 x 120 dp: on a 2x screen that is 120 x 240 px (it was divided by the density). */
    @Test
    @Config(qualifiers = "xhdpi")
    public void balloonSizeIsInDensityPixels() {
        SaveBalloons game = start(SaveBalloons.class);
        BalloonView balloon = new BalloonView(0xFFFF0000, game, "A");
        assertEquals(120, balloon.getLayoutParams().width);
        assertEquals(240, balloon.getLayoutParams().height);
    }

    /** DorviTro: Play shows a word with its letters as options; tapping its silent letter scores. */
    @Test
    public void dorviTroSilentLetterScores() throws Exception {
        loadDictionary();
        DorviTro game = start(DorviTro.class, "type", "game", "topic", "");
        TextView startNow = game.introDialog.binding.startNow;
        waitFor(() -> startNow.isEnabled());
        startNow.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String word = game.currentQuestion.word();
        assertTrue(word.length() > 0);
        assertEquals(word, game.answerInput.getText().toString());
        String silent = "-".equals(game.currentQuestion.firstForm) ? "\u2205" : (String) game.currentQuestion.firstForm;
        TextView right = null;
        for (int i = 0; i < game.optionsBox.getChildCount(); i++) {
            TextView option = (TextView) game.optionsBox.getChildAt(i);
            if (option.getText().toString().equals(silent)) right = option;
        }
        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01", game.scoreText.getText().toString());
        assertEquals(View.VISIBLE, game.actionButton.getVisibility());
        assertTrue(GameSession.getInstance().wordEntries.get(word).flags.contains("!!!"));

        // a wrong letter on the next word, then quitting on the third: that word is not counted right
        WordStore.getInstance().entriesByKey.values().remove(game.currentQuestion.entry); // no word comes twice
        game.actionButton.performClick();
        WordStore.getInstance().entriesByKey.values().remove(game.currentQuestion.entry);
        String silent2 = "-".equals(game.currentQuestion.firstForm) ? "\u2205" : (String) game.currentQuestion.firstForm;
        for (int i = 0; i < game.optionsBox.getChildCount(); i++) {
            String text = ((TextView) game.optionsBox.getChildAt(i)).getText().toString();
            if (!game.answered && !text.equals(silent2) && !text.equals(game.currentQuestion.secondForm)) game.optionsBox.getChildAt(i).performClick();
        }
        game.actionButton.performClick();
        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExitYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.resultDialog.binding.gameResultStats.getText().toString().startsWith("1/3 "));
    }

    /** Matching: a meaning with word tiles; the right tile scores, shows the "+1" coin and saves the word as right. */
    @Test
    public void matchingRightTileScoresWithCoin() throws Exception {
        loadDictionary();
        GameMatching game = start(GameMatching.class);
        WordEntry answer = (WordEntry) game.game.currentWord;
        assertEquals(answer.getTruncatedFullText(), game.binding.wordView.getText().toString());
        View right = null;
        for (int i = 0; i < game.binding.optionsBox.getChildCount(); i++) {
            View tile = game.binding.optionsBox.getChildAt(i);
            if (answer.equals(tile.getTag(R.id.tag_value))) right = tile;
        }
        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01", game.binding.coinsView.getText().toString());
        TextView coin = game.findViewById(R.id.v_coin_fx);
        assertEquals("+1", coin.getText().toString());
        assertTrue(GameSession.getInstance().wordEntries.get(answer.getNormalizedKey()).flags.contains("!!!"));
        assertTrue(game.binding.nextButton.isEnabled());

        // quitting on the next word: that word, left unanswered, is not counted right
        WordStore.getInstance().entriesByKey.values().remove(answer); // no word comes twice
        game.binding.nextButton.performClick();
        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExitYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.resultDialog.binding.gameResultStats.getText().toString().startsWith("1/2 "));
    }

    /** Speak2Me: the shown word is said into the microphone; heard right, it scores and is saved as right. */
    @Test
    public void speak2MeWordSaidRightScores() throws Exception {
        addRecogniser();
        loadDictionary();
        GameSession.getInstance().score = 1; // left by the game played before
        Speak2MeActivity screen = start(Speak2MeActivity.class);
        assertEquals("00", screen.binding.scoreText.getText().toString());
        screen.binding.skipButton.performClick(); // a skipped word counts as not said right
        String word = screen.word;
        assertEquals(word, screen.binding.inputText.getText().toString());

        hear(screen, word);
        assertEquals(word.toLowerCase(), screen.binding.spokenText.getText().toString());
        assertEquals("01", screen.binding.scoreText.getText().toString());
        assertTrue(GameSession.getInstance().wordEntries.get(word).flags.contains("!!!"));
    }

    /** The device has a speech recogniser. */
    private static void addRecogniser() {
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.serviceInfo = new ServiceInfo();
        recogniser.serviceInfo.packageName = "com.example.speech";
        recogniser.serviceInfo.name = "com.example.speech.Recogniser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recogniser);
    }

    /** The microphone is tapped and the recogniser hears the given words. */
    private static void hear(Speak2MeActivity screen, String said) {
        screen.binding.micAnimation.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(said)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Speak2Me: a typed phrase heard with a wrong word ("oh no no" for "no no no") scores 33%, not a pass. */
    @Test
    public void speak2MePhraseHeardWrongDoesNotScore() throws Exception {
        addRecogniser();
        loadDictionary();
        Speak2MeActivity screen = start(Speak2MeActivity.class);
        screen.binding.inputText.setText("no no no"); // the player types the phrase to say

        hear(screen, "oh no no");
        assertEquals("33%", screen.binding.resultText.getText().toString());
        assertEquals("00", screen.binding.scoreText.getText().toString());
        assertEquals("oh no no", GameSession.getInstance().wordEntries.get("no no no").flags);
    }

    /** Common words: the list loads; the levels panel picks a level (list reloaded, panel closed); the games panel starts Say-It with the listed words. */
    @Test
    public void commonWordsLevelsAndGamesPanels() throws Exception {
        loadDictionary();
        CommonScrollingActivity screen = start(CommonScrollingActivity.class);
        waitFor(() -> !screen.words.isEmpty() && screen.binding.progressBar.getVisibility() != View.VISIBLE);
        int all = screen.words.size();

        screen.binding.menuFab.performClick();
        waitFor(() -> screen.binding.levelsBinding.levelsPanel.getVisibility() == View.VISIBLE);
        screen.binding.levelsBinding.fifthLevelButton.performClick(); // "normal": levels 2 and 3
        assertEquals(View.GONE, screen.binding.levelsBinding.levelsPanel.getVisibility());
        waitFor(() -> screen.binding.progressBar.getVisibility() != View.VISIBLE && screen.words.size() != all);
        for (WordEntry word : screen.words) {
            assertTrue(word.frequency == 2 || word.frequency == 3);
        }

        screen.binding.gamesFab.performClick();
        waitFor(() -> screen.binding.gamesBinding.gamesPanel.getVisibility() == View.VISIBLE);
        screen.binding.gamesBinding.secondGameButton.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SayIt.class.getName(), started.getComponent().getClassName());
        assertEquals("FLAGGED", started.getStringExtra("type"));
        assertEquals(screen.words, WordStore.getInstance().flagged);
    }

    /** The launcher's login check (HomeFragmentActivity.checkLogin): the server knows this device's user. */
    private static void logIn() throws InterruptedException {
        HttpRequest.RequestBuilder2 login = new HttpRequest.RequestBuilder2<>(CacheKeys.ApiConfig.loginUrl);
        login.addParam("a", "chk");
        login.addParam("i", AppSettings.getDeviceId());
        login.mode = 4;
        new HttpRequest<>(login).execute(new ProfileLoginCallback(null, login));
        waitFor(() -> !config.ConfigStore.getString("bbh", "").isEmpty());
    }

    private static String read(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** The start-up's dictionary download, which the games and the common-words list draw from. */
    private static void loadDictionary() throws InterruptedException {
        SyncManager.loadDictionary(1, 100, new SyncManager.SyncListener() {
            public void onStart() { }
            public void onProgress(int percent) { }
            public void onSuccess(JSONArray result) { }
            public void onError(String message) { }
        });
        waitFor(() -> !WordStore.getInstance().entriesByKey.isEmpty());
    }
}
