/*
 * Runs a short timed game in which each word's letters rise as tappable options. onCreate binds
 * the views and click handlers, reads the game type from the "type" extra and calls startGame,
 * which shows the intro dialog over the hidden board. nextQuestion then picks a word by mode,
 * builds up to four options and starts one FloatingView per option. Counters such as
 * questionIndex, wrongCount and questionsSinceAd, and the flags inputLocked and roundEnded, are
 * plain fields that the listener objects built with this activity can read and change. Every path
 * to the end goes through showResultDialog, which stops the animations and timer, submits the
 * GameSession and offers to continue or close.
 */
package com.galvator.galdalia.ui.main.games.dorvitro;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.DorviTroQuestion;

import java.util.ArrayList;
import java.util.Collections;

import ads.popup.AdsPopup;
import analytics.Analytics;
import app.ads2.AdsManager;
import app.animation.FloatingView;
import app.audio.GameAudioManager;
import app.dorvitro.AdBannerRunnable;
import app.dorvitro.AdGateClickListener;
import app.dorvitro.AnswerClickListener;
import app.dorvitro.BackButtonClickListener;
import app.dorvitro.DismissClickListener;
import app.dorvitro.GameDialogCallbacks;
import app.dorvitro.GameMusicClickListener;
import app.dorvitro.IntroDialogCallbacks;
import app.dorvitro.ShowResultsClickListener;
import app.dorvitro.TimerTickListener;
import app.game.ui.GameIntroDialog;
import app.game.ui.GameResultDialog;
import app.game.ui.GameSession;
import app.game.ui.GameTimer;
import app.game.ui.PointsPopup;
import app.profile2.AppSettings;
import app.profile2.ProfileManager;
import app.ui.lists.ActionClickListener;
import app.util.misc.MiscUtils;
import app.words.WordEntry;
import app.words.WordStore;
import colors.ColorResolver;
import config.ConfigStore;
import display.DisplayUtils;
import extras.BundleExtras;
import flags.AppFlags;
import gametype.GameType;
import pg.ExitDialog;
import popups.PopupDialog;
import popups.ToastHelper;
import text.HtmlUtils;

/**
 * DorviTro ("wmi"): a word is shown and its letters float up as options; the player taps the
 * silent letter ("\u2205" when the word has none) before they float away.
 */
public class DorviTro extends AppCompatActivity {

    public GameAudioManager soundPlayer;
    public GameTimer gameTimer;
    public PointsPopup pointsPopup;
    public YoYo.YoYoString hintAnimation;

    public TextView answerInput;
    public TextView messageText;
    public TextView actionButton;
    public TextView scoreText;
    public TextView timerText;
    public TextView musicButton;
    public ProgressBar progressBar;
    public View hintOverlay;
    public ViewGroup optionsBox;

    /**
     * Replaced by a new instance for every word; showResultDialog reads its word even when the
     * game ends before the first question.
     */
    public DorviTroQuestion currentQuestion = new DorviTroQuestion();
    /**
     * Holds one entry per option of the current word; cleared by stopFloating, paused by
     * onBackPressed and restarted by onPopupDismissed.
     */
    public final ArrayList<FloatingView> floatingViews = new ArrayList<>();

    /**
     * Stays 1 when the activity has no extras; 2 is review mode and 3 takes words from the store's
     * flagged list.
     */
    public int gameMode = 1;
    public boolean reviewMode = false;
    public boolean online = false;
    /**
     * nextQuestion shows the results once questionIndex reaches this, so one game has at most five
     * words.
     */
    public int totalQuestions = 5;
    public int questionIndex = 0;
    public int wrongCount = 0;
    public int missCount = 0;
    public int questionsSinceAd = 0;
    /**
     * Set by checkFreePlayLimit and cleared by the ad paths that move on to the next word.
     */
    public boolean inputLocked = false;
    public boolean answered = false;
    /**
     * Set once the answer has been revealed; showResultDialog records the word as unanswered
     * ("???") only while this is false.
     */
    public boolean roundEnded = false;
    public boolean bannerLoaded = false;
    public String selectedAnswer = "";
    /**
     * Time in milliseconds at which the current word's options started rising; passed to
     * recordWord with that word.
     */
    public long sessionTag = 0L;

    public GameIntroDialog introDialog;
    public GameResultDialog resultDialog;

    /** Shown when the wrong answers pass the free-play limit: watching an ad clears them. */
    public final AdsPopup.PopupCallback wrongLimitAdListener = new AdsPopup.PopupCallback() {
        public void onAccept() {
            Analytics.logEvent("watch_ads", "freeplay_limit", "wmi");
            watchAd();
        }

        // Declining goes straight to the results, so the game ends.
        public void onDecline() {
            Analytics.logEvent("miss_out_ads", "freeplay_limit", "wmi");
            showResultDialog();
        }
    };

    /** Shown every getAdInterval() questions: declining just goes on. */
    public final AdsPopup.PopupCallback intervalAdListener = new AdsPopup.PopupCallback() {
        public void onAccept() {
            Analytics.logEvent("watch_ads", "interval", "wmi");
            watchAd();
        }

        public void onDecline() {
            // The count of questions toward the next popup starts again from zero.
            questionsSinceAd = 0;
            inputLocked = false;
            nextQuestion();
        }
    };

    /** Hands the end of a floating option's rise back to the game. */
    public static final class FloatingWordListener implements FloatingView.Listener {
        public final DorviTro this$0;

        public FloatingWordListener(DorviTro game) {
            this.this$0 = game;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.game_dorvitro);
        FrameworkApplication.setCurrentActivity(this);
        DisplayUtils.hideSystemBars(this);

        GameAudioManager.initSounds();
        soundPlayer = new GameAudioManager();
        // Music is muted from the saved setting before onResume first plays it.
        soundPlayer.musicMuted = !AppSettings.isMusicOn();

        answerInput = findViewById(R.id.tv_dorvitro_word);
        messageText = findViewById(R.id.tv_dorvitro_message);
        actionButton = findViewById(R.id.btn_dorvitro_action);
        scoreText = findViewById(R.id.tv_game_score);
        timerText = findViewById(R.id.tv_game_timer);
        progressBar = findViewById(R.id.game_progress);
        musicButton = findViewById(R.id.btn_dorvitro_music);
        hintOverlay = findViewById(R.id.box_dorvitro_hint);
        optionsBox = findViewById(R.id.box_dorvitro_options);
        scoreText.setText("00");
        timerText.setText("00:00");

        gameTimer = new GameTimer();
        gameTimer.listener = new TimerTickListener(this);

        answerInput.setOnClickListener(new ActionClickListener(3, this));
        actionButton.setOnClickListener(new AdGateClickListener(this));
        musicButton.setOnClickListener(new GameMusicClickListener(this));
        hintOverlay.setOnClickListener(new DismissClickListener(this));
        findViewById(R.id.btn_dorvitro_back).setOnClickListener(new BackButtonClickListener(this));
        findViewById(R.id.btn_dorvitro_meaning).setOnClickListener(new ShowResultsClickListener(this));
        updateMusicButton();

        AdView adView = findViewById(R.id.adViewMainBanner);
        // With ads turned off, the banner is removed from the layout; otherwise its setup is
        // posted to the UI thread through AdBannerRunnable.
        if (!AppFlags.adsEnabled) {
            adView.setVisibility(View.GONE);
        } else {
            runOnUiThread(new AdBannerRunnable(this));
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra defaults to "GAME" and is upper-cased before lookup, so the lookup ignores
            // case.
            gameMode = GameType.fromName(BundleExtras.getString(extras, "type", "GAME").toUpperCase());
        }
        // Game type 2 replays the words answered wrong before.
        reviewMode = gameMode == 2;
        if (reviewMode) {
            WordStore.getInstance().cachedKeys = null;
        }
        startGame();
    }

    public final void startGame() {
        String gameCode = reviewMode ? "wmi_fix_wrong" : "wmi";
        GameIntroDialog dialog = new GameIntroDialog(this);
        dialog.gameCode = gameCode;
        dialog.mode = gameMode;
        dialog.title = getString(R.string.dorvitro);
        dialog.description = getString(R.string.dorvitro_des);
        dialog.listener = new IntroDialogCallbacks(this, gameCode);
        introDialog = dialog;
        // The board is hidden before the dialog loads and shows, so no letters appear behind it.
        setIntroVisible(true);
        dialog.load();
        dialog.show();
    }

    /** The board is hidden behind the intro dialog until play starts. */
    public final void setIntroVisible(boolean visible) {
        findViewById(R.id.box_dorvitro_board).setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /** Shows the next word with its letters as floating options, or the results at the end. */
    public final void nextQuestion() {
        // Stopping first empties floatingViews, so the old word's options never keep rising next
        // to the new ones.
        stopFloating();
        WordEntry entry = null;
        // Any exception from the lookup, such as an index past the end of the list in modes 2 and
        // 3, is swallowed and leaves entry null, which the check below treats as the end of the
        // game.
        try {
            WordStore store = WordStore.getInstance();
            if (gameMode == 3) {
                entry = store.flagged.get(questionIndex);
            } else if (reviewMode) {
                entry = store.getAllEntries().get(questionIndex);
            } else {
                entry = store.pickSafeRandomEntry();
            }
        } catch (Exception ignored) {
        }
        // Example: after the fifth word questionIndex is 5, so the sixth call shows the results.
        if (questionIndex >= totalQuestions || entry == null || entry == WordEntry.EMPTY) {
            showResultDialog();
            return;
        }
        // Incremented only after the end check, so questionIndex counts the words actually shown
        // and drives the progress bar.
        questionIndex++;
        currentQuestion = new DorviTroQuestion();
        currentQuestion.entry = entry;
        // Both forms are lower-cased so they compare equal to the lower-cased letters of the word
        // below.
        currentQuestion.firstForm = entry.getFirstWordForm().toLowerCase();
        currentQuestion.secondForm = entry.getSecondWordForm().toLowerCase();
        answered = false;
        roundEnded = false;
        selectedAnswer = "";
        inputLocked = false;

        String word = currentQuestion.word();
        answerInput.setText(word);
        messageText.setText("");
        actionButton.setVisibility(View.INVISIBLE);
        GameSession.getInstance().addWord(word);

        // Options: the silent letters, the empty-set sign and up to three other letters of the word.
        ArrayList<String> options = new ArrayList<>();
        // Example: with firstForm "k" and a word with letters k, n, i, t, the options start as [k,
        // ∅] and n, i, t (minus secondForm) fill at most two more slots; with firstForm "-", the
        // options start as [∅] alone, leaving three slots.
        options.add("-".equals(currentQuestion.firstForm) ? "\u2205" : (String) currentQuestion.firstForm);
        if (!"-".equals(currentQuestion.firstForm)) options.add("\u2205");
        ArrayList<String> letters = new ArrayList<>();
        for (char c : word.toLowerCase().toCharArray()) {
            String s = String.valueOf(c);
            // Skips non-letters, letters already among the options, repeats, and a letter equal to
            // secondForm.
            if (Character.isLetter(c) && !options.contains(s) && !letters.contains(s) && !s.equals(currentQuestion.secondForm)) letters.add(s);
        }
        Collections.shuffle(letters);
        // Stops at four options in total, whatever the word's length.
        for (int i = 0; i < letters.size() && options.size() < 4; i++) options.add(letters.get(i));
        // The second shuffle mixes the answer in among the other letters; the first only chose
        // which letters make the cut.
        Collections.shuffle(options);

        optionsBox.removeAllViews();
        // Rise height in pixels is the box's height, but at least 300 dp; at density 2.0 the floor
        // is 600 px, which also covers a box not laid out yet with height 0.
        int rise = Math.max(optionsBox.getHeight(), (int) (300 * getResources().getDisplayMetrics().density));
        for (String option : options) {
            TextView optionView = (TextView) getLayoutInflater().inflate(R.layout.item_dorvitro_option, optionsBox, false);
            optionView.setText(option);
            optionView.setOnClickListener(new AnswerClickListener(this));
            optionsBox.addView(optionView);
            FloatingView floating = new FloatingView(optionView, rise, new FloatingWordListener(this));
            floatingViews.add(floating);
            floating.startRising();
        }
        // Taken after the options have started, so it marks the start of this word's round.
        sessionTag = System.currentTimeMillis();
        updateStatus();
    }

    /** Goes on after a word floated away unanswered. */
    public final void nextRound() {
        // Reveals the word, then disables the options and shows the action button labelled as the
        // next question.
        revealAnswer();
        updateButtons();
        actionButton.setText(getString(R.string.practice_next_question));
    }

    public final void stopFloating() {
        for (FloatingView floating : floatingViews) floating.stopAnimations();
        floatingViews.clear();
    }

    /** The word is shown again with its silent letters marked. */
    public final void revealAnswer() {
        WordEntry entry = (WordEntry) currentQuestion.entry;
        // The definition is shown when present; an empty one falls back to the normalized key.
        HtmlUtils.setHtml(answerInput, MiscUtils.toColorHtml(entry.definition.isEmpty() ? entry.getNormalizedKey() : entry.definition));
        roundEnded = true;
    }

    /** Options stop taking taps; the action button moves on. */
    public final void updateButtons() {
        stopFloating();
        // Disabling every child keeps the options from taking taps after the round, even if their
        // views remain on screen.
        for (int i = 0; i < optionsBox.getChildCount(); i++) optionsBox.getChildAt(i).setEnabled(false);
        actionButton.setVisibility(View.VISIBLE);
    }

    public final void updateStatus() {
        progressBar.setProgress(questionIndex);
        scoreText.setText(GameSession.getInstance().formatScore());
    }

    public final void updateStats() {
        GameSession.getInstance().recount();
        updateStatus();
    }

    public final void showMessage(String message, boolean success, boolean hint) {
        messageText.setText(message);
        // Uses green for success, orange for a hint and purple otherwise; success bounces the text
        // and anything else shakes it, for 700 ms.
        messageText.setTextColor(ColorResolver.getResources().getColor(success ? R.color.green : (hint ? R.color.orange : R.color.purple_sayit)));
        YoYo.with(success ? Techniques.Bounce : Techniques.Shake).duration(700).playOn(messageText);
    }

    /** Past the free-play limit, input stays locked until the ad gate of the action button. */
    public final void checkFreePlayLimit() {
        // The check is strictly greater than: with a limit of 3, the fourth wrong answer locks
        // input.
        if (wrongCount > AppSettings.getFreePlayLimit()) {
            inputLocked = true;
        }
    }

    public final void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(200L);
    }

    /** A watched video clears the wrong answers and the ad interval. */
    public final void watchAd() {
        AdsManager.showRewardAd(this, new AdsManager.RewardCallback() {
            public void onShown() {
            }

            public void onFailed() {
                new ToastHelper().show(getString(R.string.practice_no_video_ads));
                // Without a video the count is set to the limit rather than cleared, so one more
                // wrong answer passes it again.
                wrongCount = AppSettings.getFreePlayLimit();
                questionsSinceAd = 0;
                inputLocked = false;
                nextQuestion();
            }

            public void onLoaded() {
                new ToastHelper().show(getString(R.string.moreplayfromads));
                // Like the failure path, this unlocks input and moves straight on to the next
                // word; only the reset of wrongCount differs.
                wrongCount = 0;
                questionsSinceAd = 0;
                inputLocked = false;
                nextQuestion();
            }
        });
    }

    public final void showResultDialog() {
        // A word that was never revealed is recorded with "???" as the player's answer before the
        // session is submitted.
        if (!roundEnded && currentQuestion != null) GameSession.getInstance().recordWord(currentQuestion.word(), "???", sessionTag);
        // Options, timer and points popup stop before the session is submitted and the dialog
        // opens.
        stopFloating();
        gameTimer.stop();
        if (pointsPopup != null) pointsPopup.stop();
        ProfileManager.getInstance().submitSession(GameSession.getInstance(), null);
        final String gameCode = reviewMode ? "wmi_fix_wrong" : "wmi";
        GameResultDialog dialog = new GameResultDialog(this);
        dialog.gameName = gameCode;
        dialog.resultType = gameMode;
        dialog.listener = new GameResultDialog.ResultListener() {
            public void onContinue() {
                Analytics.logEvent("click_result_continue", gameCode, "wmi");
                GameSession.getInstance().reset();
                // Continuing clears the session and the wrong-answer count, then runs the intro
                // dialog again.
                wrongCount = 0;
                startGame();
            }

            public void onCancel() {
                Analytics.logEvent("click_result_close", gameCode, "wmi");
                GameSession.getInstance().reset();
                finish();
            }
        };
        resultDialog = dialog;
        dialog.populate();
        dialog.showDialog();
    }

    /** Exit confirmed: the results close the game. */
    public final void onPopupConfirmed() {
        showResultDialog();
    }

    /** Exit cancelled: play goes on. */
    public final void onPopupDismissed() {
        // Undoes onBackPressed: timer and points popup resume and each option starts rising again.
        gameTimer.resume();
        if (pointsPopup != null) pointsPopup.resume();
        for (FloatingView floating : floatingViews) floating.startRising();
    }

    public void onGameMusicClick(View view) {
        // Flips the music setting stored under "ao" and restarts the track so the new mute state
        // takes effect at once.
        ConfigStore.putBoolean(!AppSettings.isMusicOn(), "ao");
        soundPlayer.musicMuted = !AppSettings.isMusicOn();
        soundPlayer.stopMusic();
        soundPlayer.playMusic("dorvitro.mp3");
        updateMusicButton();
        Analytics.logEvent("tap_for_music", String.valueOf(AppSettings.isMusicOn()), "wmi");
    }

    public final void updateMusicButton() {
        musicButton.setCompoundDrawablesWithIntrinsicBounds(AppSettings.isMusicOn() ? R.drawable.ic_music_on : R.drawable.ic_music_off, 0, 0, 0);
    }

    @Override
    public final void onBackPressed() {
        // Sound 4 plays, then the timer, the points popup and every option's animator set pause
        // before the exit dialog opens, so nothing moves behind it.
        soundPlayer.playSound(4);
        gameTimer.pause();
        if (pointsPopup != null) pointsPopup.pause();
        for (FloatingView floating : floatingViews) {
            if (floating.animatorSet != null) floating.animatorSet.pause();
        }
        new ExitDialog(this).show(new GameDialogCallbacks(this), getString(R.string.ag_dear_user), getString(R.string.practice_exit_text));
    }

    @Override
    public final void onResume() {
        super.onResume();
        FrameworkApplication.setCurrentActivity(this);
        // Music starts on every resume, pauses with onPause and stops in onStop.
        soundPlayer.playMusic("dorvitro.mp3");
        gameTimer.resume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        soundPlayer.pauseMusic();
        gameTimer.pause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        soundPlayer.stopMusic();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Options and timer stop, and open dialogs are dismissed so none outlives the activity.
        stopFloating();
        gameTimer.stop();
        if (introDialog != null) introDialog.dismiss(false);
        if (resultDialog != null) resultDialog.dismissDialog(false);
    }
}
