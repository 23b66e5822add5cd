/*
 * Runs the matching game from startGame, through nextQuestion, to quitGame. startGame starts the
 * GameSession with its code and the timer, resets the counters and starts the pulsing hint.
 * nextQuestion shows a meaning with up to four word tiles, and quitGame submits the session and
 * opens the result dialog. Typed answers are mapped onto the tiles in checkAnswer, so a typed
 * match and a tap follow the same click path. The fields isLocked, hasAnswered, mistakes and
 * streak are shared with the listener objects built with this activity; onBackPressed and stopGame
 * lock input, and resumeGame restores it from hasAnswered. LimitListener handles the free-play
 * offers for wrong answers and for plays.
 */
package com.galvator.galdalia.ui.main.games.matching;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;

import ads.popup.AdsPopup;
import analytics.Analytics;
import app.ads2.AdsManager;
import app.audio.GameAudioManager;
import app.binding.GameMatchingBinding;
import app.dictionary.SwitchClickListener2;
import app.dictionary.ToolbarClickDispatcher;
import app.evrenex.ActivityCallback;
import app.game.ui.GameResultDialog;
import app.game.ui.GameSession;
import app.game.ui.GameTimer;
import app.game.ui.PointsPopup;
import app.matchgame.GameDialogCallback;
import app.profile2.AppSettings;
import app.profile2.ProfileManager;
import app.social.ClickDispatcher;
import app.ui.endicon.ClickActionListener;
import app.ui.listeners.ControlClickListener;
import app.ui.listeners.MultiActionClickListener;
import app.words.WordEntry;
import app.words.WordStore;
import colors.ColorResolver;
import config.ConfigStore;
import display.DisplayUtils;
import extras.BundleExtras;
import gametype.GameType;
import pg.ExitDialog;
import popups.ToastHelper;

/**
 * The matching game: a meaning is shown and the player taps the word it belongs to among four
 * word tiles (the tap is checked by ClickDispatcher kind 4), or types it in the input and checks it
 * (ControlClickListener kind 4); the letter board under the input hints at the word. Coins, streak,
 * timer, free-play limits, quit dialog.
 */
public class GameMatching extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    /** The round being played; currentWord holds the right answer's WordEntry. */
    public static final class GameState {
        /**
         * Starts as WordEntry.EMPTY, which quitGame checks so nothing is recorded before the first
         * question.
         */
        public Object currentWord = WordEntry.EMPTY;
    }

    /**
     * The letter board: one cell per letter of the answer. With blockBlank, the letters before
     * blankPosition are shown as a hint and the cells from there on are blank; without it every
     * cell is blank. The choice is kept under "bbb" (ClickActionListener kind 4 flips it).
     */
    public static final class Board {
        /**
         * Read from ConfigStore when the Board is created, defaulting to true.
         */
        public boolean blockBlank = ConfigStore.getBoolean("bbb", true);
        /**
         * Example with the answer "apple": blockBlank true gives "a p p _ _", false gives "_ _ _ _
         * _".
         */
        public int blankPosition = 3;

        public void setBlockBlank(boolean blockBlank) {
            this.blockBlank = blockBlank;
        }

        public void setBlankPosition(int blankPosition) {
            this.blankPosition = blankPosition;
        }
    }

    /**
     * The free-play limit offer (ControlClickListener kind 4): an ad clears the wrong answers or
     * the plays counted so far and the game goes on; declining ends the game.
     */
    public final class LimitListener implements AdsPopup.PopupCallback {
        /**
         * True clears mistakes after an ad; false clears streak.
         */
        public final boolean wrongLimit;

        public LimitListener(boolean wrongLimit) {
            this.wrongLimit = wrongLimit;
        }

        @Override
        public void onAccept() {
            Analytics.logEvent("watch_ads", "freeplay_limit", "matching");
            AdsManager.showRewardAd(GameMatching.this, new AdsManager.RewardCallback() {
                public void onShown() {
                }

                // Without a video the count stays at the limit, so the next answer offers again.
                public void onFailed() {
                    new ToastHelper().show(getString(R.string.practice_no_video_ads));
                    if (wrongLimit) mistakes = AppSettings.getFreePlayLimit();
                    else streak = AppSettings.getPlayLimit();
                    continueGame();
                }

                public void onLoaded() {
                    new ToastHelper().show(getString(R.string.moreplayfromads));
                    // Sound 5 plays only when the video was shown.
                    audioManager.playSound(5);
                    if (wrongLimit) mistakes = 0;
                    else streak = 0;
                    continueGame();
                }
            });
        }

        @Override
        public void onDecline() {
            Analytics.logEvent("miss_out_ads", "freeplay_limit", "matching");
            // Declining goes to the results, ending the game.
            quitGame();
        }
    }

    public GameMatchingBinding binding;
    public GameAudioManager audioManager;
    public GameTimer gameTimer;
    public PointsPopup pointsPopup;
    public View hintView;
    public YoYo.YoYoString hintAnimation;
    public final GameState game = new GameState();
    public final Board board = new Board();
    public final LimitListener wrongLimitListener = new LimitListener(true);
    public final LimitListener playLimitListener = new LimitListener(false);
    /**
     * Emptied at every new question.
     */
    public final ArrayDeque<View> pressedViews = new ArrayDeque<>();

    public WordEntry selectedWord;
    public int gameMode = 1;
    public int questionIndex = 0;
    public int mistakes = 0;
    public int streak = 0;
    public boolean isLocked = false;
    /**
     * Set by a wrong typed answer; resumeGame copies it into isLocked.
     */
    public boolean hasAnswered = false;
    /** Whether the answer input holds any text. */
    public boolean hasInput = false;
    /**
     * Time in milliseconds at which the current question was set up; passed to recordWord with its
     * word.
     */
    public long sessionTag = 0L;
    public GameResultDialog resultDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View root = getLayoutInflater().inflate(R.layout.game_matching, null);
        setContentView(root);
        binding = new GameMatchingBinding(root);
        FrameworkApplication.setCurrentActivity(this);
        DisplayUtils.hideSystemBars(this);

        GameAudioManager.initSounds();
        audioManager = new GameAudioManager();
        audioManager.musicMuted = !AppSettings.isMusicOn();
        gameTimer = new GameTimer();
        gameTimer.listener = new GameTimer.TickListener() {
            public void onTick(long elapsed) {
                // elapsed is in milliseconds; dividing by 1000 gives whole seconds for formatTime,
                // for example 65400 becomes 65.
                binding.timerText.setText(Analytics.formatTime(elapsed / 1000L));
            }
        };
        hintView = findViewById(R.id.box_matching_hint);
        hintView.setOnClickListener(new SwitchClickListener2(2, this));
        findViewById(R.id.btn_matching_hint_close).setOnClickListener(new ToolbarClickDispatcher(1, this));
        binding.answerView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            public void afterTextChanged(Editable text) {
                // Trimmed first, so input of only spaces counts as empty.
                hasInput = text.toString().trim().length() > 0;
            }
        });
        binding.checkButton.setOnClickListener(new ControlClickListener(4, this));
        binding.boardButton.setOnClickListener(new ClickActionListener(4, this));
        binding.lookupButton.setOnClickListener(new MultiActionClickListener(4, this));
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                nextQuestion();
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Upper-casing makes the lookup ignore case; without extras the mode stays 1.
            gameMode = GameType.fromName(BundleExtras.getString(extras, "type", "GAME").toUpperCase());
        }
        if (gameMode == 2) {
            WordStore.getInstance().cachedKeys = null;
        }
        startGame();
    }

    public final void startGame() {
        // Mode 2 gets its own session code.
        GameSession.getInstance().start(gameMode == 2 ? "matching_fix_wrong" : "matching", gameTimer);
        questionIndex = 0;
        mistakes = 0;
        streak = 0;
        // The bar's maximum is the configured question count, matching the end check in
        // nextQuestion.
        binding.progressBar.setMax(AppSettings.getQuestionCount());
        hintView.setVisibility(View.VISIBLE);
        // Any earlier pulse is stopped first, since the new one repeats without end and would
        // otherwise run alongside it.
        if (hintAnimation != null) hintAnimation.stop();
        hintAnimation = YoYo.with(Techniques.Pulse).duration(1000L).repeat(YoYo.INFINITE).playOn(hintView);
        gameTimer.start();
        nextQuestion();
    }

    /** Shows the next meaning with four word tiles, or the results after the last question. */
    public final void nextQuestion() {
        WordEntry answer = null;
        try {
            WordStore store = WordStore.getInstance();
            // Mode 3 takes the flagged list and mode 2 takes all entries, both in order by
            // questionIndex; other modes take a random entry. Any exception leaves answer null,
            // which ends the game below.
            answer = gameMode == 3 ? store.flagged.get(questionIndex) : gameMode == 2 ? store.getAllEntries().get(questionIndex) : store.pickSafeRandomEntry();
        } catch (Exception ignored) {
        }
        // Example: with a question count of 10, the eleventh call finds questionIndex 10 and shows
        // the results.
        if (questionIndex >= AppSettings.getQuestionCount() || answer == null || answer == WordEntry.EMPTY) {
            quitGame();
            return;
        }
        questionIndex++;
        game.currentWord = answer;
        selectedWord = null;
        hasAnswered = false;
        isLocked = false;
        pressedViews.clear();
        sessionTag = System.currentTimeMillis();
        GameSession.getInstance().addWord(answer.getNormalizedKey());

        binding.wordView.setText(answer.getTruncatedFullText());
        // Background and colour are reset so marks from the previous question do not carry over.
        binding.wordView.setBackgroundResource(0);
        binding.wordView.setTextColor(ColorResolver.getColor(R.color.black));
        binding.answerView.setText("");
        binding.answerView.setBackgroundResource(0);
        binding.messageText.setText("");
        binding.wrongPanel.setVisibility(View.GONE);
        // Next stays disabled until an answer enables it.
        binding.nextButton.setEnabled(false);
        // Must follow the assignment to game.currentWord, since refreshViews reads it.
        refreshViews();

        ArrayList<WordEntry> options = new ArrayList<>();
        options.add(answer);
        // Null entries and entries already present (by equals) are skipped, so a question can have
        // fewer than four tiles.
        for (WordEntry other : WordStore.getInstance().getRandomEntries(3)) {
            if (other != null && !options.contains(other)) options.add(other);
        }
        Collections.shuffle(options);
        binding.optionsBox.removeAllViews();
        for (WordEntry option : options) {
            TextView tile = (TextView) getLayoutInflater().inflate(R.layout.item_matching_option, binding.optionsBox, false);
            tile.setText(option.getNormalizedKey());
            // The tag carries the WordEntry that checkAnswer compares against the typed text.
            tile.setTag(R.id.tag_value, option);
            tile.setOnClickListener(new ClickDispatcher(4, this));
            binding.optionsBox.addView(tile);
        }
        updateProgress();
    }

    /** Draws the letter board for the current answer (see Board). */
    public final void refreshViews() {
        String word = ((WordEntry) game.currentWord).getNormalizedKey();
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < word.length(); i++) {
            char letter = word.charAt(i);
            // Spaces in the answer are kept as spaces; each cell gets a trailing separator, and
            // trim drops the last one and any leading blank.
            cells.append(letter == ' ' ? ' ' : board.blockBlank && i < board.blankPosition ? letter : '_').append(' ');
        }
        binding.boardView.setText(cells.toString().trim());
    }

    /**
     * Checks the typed answer: a word on one of the tiles counts as tapping that tile; any other
     * word is a wrong answer.
     */
    public final void checkAnswer() {
        // While locked, typed text is ignored entirely.
        if (isLocked) return;
        String typed = binding.answerView.getText().toString().trim();
        for (int i = 0; i < binding.optionsBox.getChildCount(); i++) {
            View tile = binding.optionsBox.getChildAt(i);
            // Only enabled tiles count, and the match ignores case; performClick sends it through
            // the tile's ClickDispatcher, the same path as a tap.
            if (tile.isEnabled() && ((WordEntry) tile.getTag(R.id.tag_value)).getNormalizedKey().equalsIgnoreCase(typed)) {
                tile.performClick();
                return;
            }
        }
        String answer = ((WordEntry) game.currentWord).getNormalizedKey();
        // No tile matched: sound 7 plays, the round locks, mistakes grows by one, and the typed
        // text is recorded against the right answer, which is also saved to the profile as a wrong
        // answer.
        audioManager.playSound(7);
        hasAnswered = true;
        isLocked = true;
        mistakes++;
        GameSession.getInstance().recordWord(answer, typed, sessionTag);
        ProfileManager.getInstance().recordWrongAnswer(answer);
        ProfileManager.getInstance().saveProfile();
        showMessage(getString(R.string.motivationWordsSkip2), false, false);
        // Next is enabled so the player can move on.
        binding.nextButton.setEnabled(true);
        updateProgress();
    }

    /** A free-play limit was reached: the clock stops and the tiles take no taps until an ad. */
    public final void stopGame() {
        gameTimer.pause();
        if (pointsPopup != null) pointsPopup.pause();
        // Input stays locked until continueGame or resumeGame runs.
        isLocked = true;
    }

    /** After the free-play offer: back to play as after the quit dialog. */
    public final void continueGame() {
        FrameworkApplication.setCurrentActivity(this);
        AppThemeManager.applyThemeLayers(binding.themeLayers);
        gameTimer.resume();
        // resumeGame leaves input locked if the current question was already answered.
        resumeGame();
    }

    /** The right word is flashed on the meaning, then shown there in green (ActivityCallback). */
    public final void revealAnswer() {
        // The flip lasts 500 ms; the right word is put in wrongPanel here, while its visibility is
        // not changed.
        YoYo.with(Techniques.FlipInX).duration(500L).onEnd(new ActivityCallback(this)).playOn(binding.wordView);
        binding.wrongPanel.setText(((WordEntry) game.currentWord).getNormalizedKey());
    }

    public final void updateProgress() {
        // Session totals are recounted before the bar moves.
        GameSession.getInstance().recount();
        binding.progressBar.setProgress(questionIndex);
    }

    public final void showMessage(String message, boolean success, boolean hint) {
        binding.messageText.setText(message);
        // Uses green for success, orange for a hint and red otherwise; success bounces, anything
        // else shakes, for 700 ms.
        binding.messageText.setTextColor(ColorResolver.getColor(success ? R.color.green : (hint ? R.color.orange : R.color.red)));
        YoYo.with(success ? Techniques.Bounce : Techniques.Shake).duration(700).playOn(binding.messageText);
    }

    /** Quit dialog cancelled: tiles take taps again. */
    public final void resumeGame() {
        // Example: after a wrong typed answer hasAnswered is true, so the tiles stay locked; on an
        // open question they unlock.
        isLocked = hasAnswered;
    }

    /** Quit confirmed or last question done: the session is saved and the results shown. */
    public final void quitGame() {
        // An open question is recorded with "???" as the player's answer; the EMPTY check skips
        // this before the first question.
        if (!hasAnswered && game.currentWord != WordEntry.EMPTY) GameSession.getInstance().recordWord(((WordEntry) game.currentWord).getNormalizedKey(), "???", sessionTag);
        gameTimer.stop();
        if (pointsPopup != null) pointsPopup.stop();
        ProfileManager.getInstance().submitSession(GameSession.getInstance(), null);
        final String gameCode = gameMode == 2 ? "matching_fix_wrong" : "matching";
        GameResultDialog dialog = new GameResultDialog(this);
        dialog.gameName = gameCode;
        dialog.resultType = gameMode;
        dialog.listener = new GameResultDialog.ResultListener() {
            public void onContinue() {
                Analytics.logEvent("click_result_continue", gameCode, "matching");
                // Continuing resets the session, and startGame resets the counters and starts the
                // timer again.
                GameSession.getInstance().reset();
                startGame();
            }

            public void onCancel() {
                Analytics.logEvent("click_result_close", gameCode, "matching");
                GameSession.getInstance().reset();
                finish();
            }
        };
        resultDialog = dialog;
        dialog.populate();
        dialog.showDialog();
    }

    @Override
    public void onBackPressed() {
        audioManager.playSound(4);
        gameTimer.pause();
        if (pointsPopup != null) pointsPopup.pause();
        // The game treats input as locked while the exit dialog is open.
        isLocked = true;
        new ExitDialog(this).show(new GameDialogCallback(this), getString(R.string.ag_dear_user), getString(R.string.practice_exit_text));
    }

    @Override
    public void onResume() {
        super.onResume();
        FrameworkApplication.setCurrentActivity(this);
        // Theme layers are applied on resume and hidden on pause, alongside the timer.
        AppThemeManager.applyThemeLayers(binding.themeLayers);
        gameTimer.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppThemeManager.hideThemeLayers(binding.themeLayers);
        gameTimer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gameTimer.stop();
        // Timer, sounds, hint pulse and any result dialog are shut down with the activity.
        audioManager.stopAll();
        if (hintAnimation != null) hintAnimation.stop();
        if (resultDialog != null) resultDialog.dismissDialog(false);
    }
}
