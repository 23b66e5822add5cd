/*
 * Runs a spelling game activity. Each round takes a word entry from WordStore, speaks it aloud and
 * asks the player to rebuild it on a letter keyboard or say it through speech recognition.
 * onCreate wires the views and listeners, reads the game mode from the launch extras and calls
 * startGame, which opens an intro dialog. nextQuestion then loads rounds by advancing wordIndex
 * until maxWords or a missing entry ends the game in showResultDialog. Answers arrive in
 * answerText, and checkAnswer compares them, updating the letter mask, chat board, score,
 * GameSession and ProfileManager. The per-round flags givenUp, answerRevealed and hintUsed, plus
 * wrongCount, are shared across these methods; wrongCount also decides when rewarded video ads are
 * offered.
 */
package com.galvator.galdalia.ui.main.games.sayit;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import util.StringUtils;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.sayit.listeners.AdViewLoadRunnable;
import sayit.ChatAdapter;
import app.sayit.listeners.ChatBoardClickListener;
import app.sayit.listeners.CopyClickListener;
import app.sayit.listeners.HintClickListener;
import app.sayit.listeners.HintMessage;
import app.sayit.listeners.IntroPlayCallback;
import app.sayit.listeners.LookupClickListener;
import app.sayit.listeners.MicrophoneClickListener;
import app.sayit.listeners.MusicClickListener;
import app.sayit.listeners.StopAnimationClickListener;
import app.sayit.listeners.SubmitClickListener;
import app.sayit.listeners.TagClickListener;
import app.sayit.listeners.TimerTickListener;
import app.sayit.listeners.WordShareAltClickListener;
import app.sayit.listeners.WordShareClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.SayItQuestion;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.galdalia.ui.themes.fx.ThemeFx;
import com.galvator.libs.FrameworkApplication;
import com.jetradarmobile.snowfall.SnowfallView;
import com.nex3z.flowlayout.FlowLayout;

import app.ads2.AdsManager;
import analytics.Analytics;
import common.ButtonSound;
import anim.AnimationEndListener;
import app.audio.GameAudioManager;
import extras.BundleExtras;
import clipboard.ClipboardHelper;
import colors.ColorResolver;
import config.ConfigStore;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import pg.ExitDialog;
import dictionary.DictionaryKeyListener;
import dispatch.KeyClickDispatcher;
import app.ui.listeners.ViewClickDispatcher;
import display.DisplayUtils;
import enums.IntMath;
import flags.AppFlags;
import app.game.ui.GameIntroDialog;
import app.game.ui.GameResultDialog;
import app.game.ui.GameSession;
import app.game.ui.GameTimer;
import app.game.ui.Holiday;
import app.game.ui.PointsPopup;
import gametype.GameType;
import keys.LetterKeyboard;
import app.util.misc.MiscUtils;
import network.NetworkUtils;
import popups.PopupDialog;
import popups.ToastHelper;
import app.profile2.AppSettings;
import app.profile2.ProfileManager;
import speech.TtsSpeaker;
import text.StringBuilderUtils;
import text.HtmlUtils;
import app.words.WordEntry;
import app.words.WordStore;

import nl.dionsegijn.konfetti.KonfettiView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

public class SayIt extends AppCompatActivity {

    public final Stack<View> viewStack = new Stack<>();
    public static final int defaultLevel = 0;
    /**
     * Holds the current round's word entry; nextQuestion assigns its entry, and word() and
     * isAnswer() read from it for the rest of the round.
     */
    public final SayItQuestion questionHolder = new SayItQuestion();
    public TextView patternText;


    public GameAudioManager musicManager;
    public ImageView musicButton;

    public View chatBoard;
    public View chatBoardBox;
    public ImageView chatBoardButton;
    public ScrollView chatScrollView;
    public TextView answerText;
    public ImageView answerMeaningButton;
    public TextView statsText;

    public LottieAnimationView chatLottie;
    public LottieAnimationView feedbackLottie;

    public ImageView hintButton;
    public ImageView listenButton;

    public TextView listenText;
    public ImageView speakButton;
    public ImageView nextButton;
    public GameTimer gameTimer;
    public PointsPopup coinEffect;
    public TextView hintLimitText;
    public ProgressBar progressBar;
    public TextView scoreText;
    public TextView timerText;
    public ChatAdapter chatAdapter;
    public LetterKeyboard keyboard;
    public View congratulationsBox;
    public TextView congratulationsText;

    public GameIntroDialog introDialog;
    public GameResultDialog resultDialog;

    public boolean hintUsed = false;
    public long startTime = 0L;
    /**
     * Set in onCreate through GameType.fromName from the launch extras; nextQuestion, playMusic
     * and the target parsing compare it with 3, 4 and 5 to pick the word list, the music and the
     * meaning of the second target part.
     */
    public int gameType = 1;
    public Holiday event = Holiday.NONE;
    public String topic = "";
    /**
     * When false, nextQuestion draws a random entry instead of indexing a fixed list, so only
     * maxWords limits the length of the game.
     */
    public boolean useDefaultList = true;
    /**
     * Fix-wrong mode reads words from WordStore.getAllEntries, adds "_fix_wrong" to the game code
     * and, on a correct answer, removes the word from the profile's wrongCounts.
     */
    public boolean fixWrongMode = false;
    /**
     * While this is false, onCreate, onResume and nextQuestion keep queuing an AdViewLoadRunnable
     * for the banner.
     */
    public boolean adsShown = false;
    /**
     * Incremented on each wrong check and each give-up; maybeShowVideoAd compares it with the free
     * play limit, and the reward ad callbacks reset it or raise it.
     */
    public int wrongCount = 0;
    public int streak = 0;
    /**
     * Set by tryShowAd; in the reward ad callbacks, true makes the outcome change the hint count
     * and false makes it change wrongCount.
     */
    public boolean rewardMode = false;

    public final ArrayList<Integer> spaceIndices = new ArrayList<>();

    public final void startGame() {
        setBackgroundElevation(true);
        // Passing true makes maybeShowVideoAd offer a rewarded video whenever the device is online
        // and ads are enabled, whatever wrongCount is.
        maybeShowVideoAd(true);
        String gameCode = "sayit";
        // With fixWrongMode the code becomes "sayit_fix_wrong"; showResultDialog derives the same
        // string, so intro and result analytics carry the same game code.
        if (fixWrongMode) gameCode += "_fix_wrong";
        if (fixWrongMode) { // Reset cached keys
            WordStore.getInstance().cachedKeys = null;
        }
        GameIntroDialog introDialog = new GameIntroDialog(this);
        introDialog.gameCode = gameCode;
        introDialog.mode = gameType;
        introDialog.lessonType = event;
        introDialog.lessonId = topic;
        introDialog.title = getString(R.string.say_it);
        introDialog.description = getString(R.string.game_sayit_intro_des);
        introDialog.applyColors(R.color.violet, R.drawable.selector_rounded_violetdark, R.drawable.selector_outline_violet, R.color.violet);
        introDialog.listener = new IntroPlayCallback(this, gameCode);
        // Kept in a field so onDestroy can dismiss the dialog if the activity is destroyed while
        // it is open.
        this.introDialog = introDialog;
        introDialog.load();
        introDialog.show();
    }

    public int currentRound = 1;
    public boolean givenUp = false;
    public boolean answerRevealed = false;

    /**
     * Ends the game: clears confetti, stops the coin effect and timer, records the open word if
     * needed, submits the session to the profile and then shows a result dialog whose buttons
     * restart the game or finish the activity.
     */
    public final void showResultDialog() {
        setBackgroundElevation(true);
        MiscUtils.clearConfetti((KonfettiView) findViewById(R.id.viewKonfetti));
        // Skipped when givenUp is true, which checkAnswer and the give-up choice both set, so
        // those words are not recorded a second time here; any other open word is logged with
        // "???" and the round's startTime.
        if (!givenUp) {
            GameSession.getInstance().recordWord(
                    questionHolder.word(),
                    "???",
                    startTime
            );
        }
        if (this.coinEffect != null) this.coinEffect.stop();
        if (gameTimer != null) gameTimer.stop();
        System.currentTimeMillis();
        if (fixWrongMode) {
            WordStore.getInstance().cachedKeys = null;
        }
        // The session is submitted before the dialog appears; both dialog buttons reset
        // GameSession afterwards.
        ProfileManager.getInstance().submitSession(
                GameSession.getInstance(),
                null
        );

        final String gameCode = "sayit".concat(fixWrongMode ? "_fix_wrong" : "");
        GameResultDialog gameResultDialog = new GameResultDialog(this);
        gameResultDialog.gameName = gameCode;
        gameResultDialog.resultType = gameType;
        gameResultDialog.state = event;
        gameResultDialog.setColors(R.color.violet, R.drawable.selector_rounded_violetdark, R.drawable.selector_outline_violet, R.color.violet_dark);
        // Continue resets the session and calls startGame again on this same activity; Cancel
        // resets the session and finishes the activity. Both log the click under the game code.
        gameResultDialog.listener = new GameResultDialog.ResultListener() {
            @Override
            public void onContinue() {
                Analytics.logEvent("click_result_continue", gameCode, "sayit");
                GameSession.getInstance().reset();
                startGame();
            }

            @Override
            public void onCancel() {
                Analytics.logEvent("click_result_close", gameCode, "sayit");
                GameSession.getInstance().reset();
                finish();
            }

        };
        // Kept so onDestroy can dismiss the result dialog.
        this.resultDialog = gameResultDialog;
        gameResultDialog.populate();
        gameResultDialog.showDialog();

    }



    /**
     * Input is disabled before the popup opens, so the keyboard and buttons cannot change the
     * answer while the choice is pending; the retry button restores them through
     * showInputControls.
     */
    public final void giveUp() {
        disableInput();
        scrollChatToBottom();

        final PopupDialog popupOK = new PopupDialog();
        popupOK.show(this,
                getString(R.string.givingup),
                getString(R.string.giveup_des),
                getString(R.string.retry),
                getString(R.string.giveup),
                new PopupDialog.DialogCallback() {
                    @Override
                    public void onPositive() {
                        // Both callbacks ignore the click once the answer has been revealed, so a
                        // round that is already solved or shown cannot be skipped or reopened from
                        // the popup.
                        if (answerRevealed) return;
                        givenUp = false;
                        musicManager.playSound(5);
                        showInputControls();
                    }

                    @Override
                    public void onNegative() {
                        if (answerRevealed) return;
                        givenUp = true;
                        streak = 0;
                        disableInput();
                        // revealAnswer itself calls saveProgress, which records the word with
                        // lastAnswer and adds it to the profile's wrong words; the recordWord call
                        // below then adds the "SKIPPED" entry with the round's startTime.
                        revealAnswer();
                        wrongCount++;

                        GameSession.getInstance().recordWord(
                                questionHolder.word(), "SKIPPED", startTime);
                        // The analytics key is the entry's normalized key, read by casting
                        // questionHolder.entry to WordEntry.
                        Analytics.logEvent("give_up_word",
                                ((WordEntry) questionHolder.entry).getNormalizedKey(),
                                "sayit");
                    }
                }
        );

    }

    /**
     * wordIndex counts the rounds already loaded and is also the position in the fixed word lists;
     * maxWords caps the game and can be overridden by the third part of the "target" extra.
     */
    public int wordIndex = 0;
    public int maxWords = 20;

    /**
     * Prepares the next round. It clears the previous round's keyboard, answer, feedback and chat,
     * picks the next entry, speaks it, rebuilds the keyboard from its letters and resets the mask.
     * It ends the game instead when no entry is available.
     */
    public final void nextQuestion() {
        ClipboardHelper.clear();

        FlowLayout flowLayout = this.keyboard.letterLayout;
        flowLayout.removeAllViews();
        flowLayout.invalidate();
        answerText.setText("");
        congratulationsBox.setVisibility(View.GONE);
        congratulationsText.setText("");
        chatBoardBox.setVisibility(View.GONE);

        WordEntry sentence = null;

        // Source by mode: gameType 3 reads the flagged list, fix-wrong mode reads all entries, a
        // non-default list gives a random entry, gameType 4 reads the history and every other case
        // reads the starred list. Each of these is indexed by wordIndex except the random pick.
        try {
            WordStore dm = WordStore.getInstance();
            if (gameType == 3) {
                ArrayList<WordEntry> sl = dm.flagged;
                sentence = sl.get(wordIndex);
            } else if (fixWrongMode) {
                sentence = dm.getAllEntries().get(wordIndex);
            } else if (!useDefaultList) {
                sentence = dm.pickRandomEntry();
            } else {
                if (gameType == 4) {
                    sentence = dm.history.get(wordIndex);
                } else {
                    sentence = dm.starred.get(wordIndex);
                }
            }
        } catch (Exception ignored) {}

        // Any exception in the lookup above, such as an index past the end of a list, leaves
        // sentence null, which ends the game here. The index is checked before the increment: with
        // maxWords 20, the twenty-first call finds wordIndex 20 and shows the results even if the
        // list holds more words.
        if (wordIndex >= maxWords || sentence == null) {
            showResultDialog();
            return;
        }
        // The increment comes after the fetch, so the first round reads index 0 but displays
        // progress 1.
        wordIndex++;

        // Assigned before any questionHolder.word() call below in this round.
        questionHolder.entry = sentence;

        // =================================
        // = Reset Chat Board
        // =================================
        ChatAdapter adapter = chatAdapter;
        // Both the inflated rows and the adapter's item list are cleared, keeping the two in step
        // before the welcome message is added.
        LinearLayout messagesContainer = adapter.container;
        messagesContainer.removeAllViews();
        adapter.items.clear();
        messagesContainer.invalidate();
        HintMessage hintMessage = new HintMessage("Initial Message!", 1);
        hintMessage.text = getString(R.string.sayit_welcome);
        addChatMessage(hintMessage);
        TtsSpeaker.speak(questionHolder.word());
        // The first round passes 1 here, showing "01/20" with the default maxWords.
        updateProgress(wordIndex);

        // Per-round flags are reset for the new round; giveUp and showResultDialog read them.
        answerRevealed = false;
        this.givenUp = false;
        hintUsed = false;
        // The answer text is anchored to the parent's start edge, the same layout that checkAnswer
        // and revealAnswer apply when they show the word.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) answerText.getLayoutParams();
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        answerText.setLayoutParams(lp);
        answerMeaningButton.setVisibility(View.VISIBLE);

        // =================================
        // = Build the letter keyboard
        // =================================
        String answer = questionHolder.word().toUpperCase();
        String input = answer;
        this.keyboard.letters = input;

        // Space positions in the uppercase word are kept so that the scrambled keyboard can put
        // spaces back in the same places.
        ArrayList<Integer> whitespaces = new ArrayList<>();
        for (int i = 0; i < keyboard.letters.length(); i++) {
            if (keyboard.letters.charAt(i) == ' ') {
                whitespaces.add(i);
            }
        }

        // Sort the letters but keep the spaces where they are in the answer
        char[] sortedChars = keyboard.letters.toCharArray();
        Arrays.sort(sortedChars);
        String sortedLetters = new String(sortedChars);
        StringBuilder sb = new StringBuilder(sortedLetters);
        // Sorting moves the spaces to the front, because a space sorts before letters; the loop
        // then swaps each leading space back to its original position. For "GO ON" the sorted text
        // is " GNOO". For the space at index 2 the loop takes 'N', finds the space at index 0 and
        // swaps them, giving "NG OO".
        int spaceIndex = -1;
        for (int i : whitespaces) {
            char readerChar = sb.charAt(i);
            spaceIndex = sb.indexOf(" ", spaceIndex);
            sb.setCharAt(i, ' ');
            sb.setCharAt(spaceIndex, readerChar);
        }
        this.keyboard.letters = sb.toString();

        input = this.keyboard.letters;
        // One key is added for each character of the scrambled text, spaces included, followed by
        // a final key with the label "{$$$}".
        for (int i = 0; i < input.length(); i++) {
            keyboard.addKey(String.valueOf(input.charAt(i)));
        }
        keyboard.addKey("{$$$}");
        showInputControls();

        // An empty guess makes updateMask build a fresh mask from the normalized key, with each
        // ASCII letter hidden behind '*'.
        updateMask(sentence.getNormalizedKey(), "");
        GameSession.getInstance().addWord(sentence.getNormalizedKey());
        MiscUtils.clearConfetti((KonfettiView) findViewById(R.id.viewKonfetti));

        if (AppFlags.adsEnabled && !adsShown) {
            runOnUiThread(new AdViewLoadRunnable(this));
        }
        // startTime marks when the round became playable; the recordWord calls in checkAnswer,
        // giveUp and showResultDialog pass it.
        startTime = System.currentTimeMillis();
    }

    /**
     * Praise string resources: checkAnswer pairs a random entry from this list with one from
     * praiseSuffixWords, and showFeedback falls back to this list on success.
     */
    public final int[] praiseWords = {
            R.string.amzingwords11,
            R.string.amzingwords12,
            R.string.amzingwords13,
            R.string.amzingwords15,
            R.string.amzingwords16,
            R.string.amzingwords17,
            R.string.amzingwords18,
    };

    public final int[] praiseSuffixWords = {
            R.string.amzingwords21,
            R.string.amzingwords22,
            R.string.amzingwords23,
            R.string.amzingwords24,
            R.string.amzingwords25,
    };

    /**
     * Lines for a revealed answer; revealAnswer draws from them, and showFeedback uses them as the
     * fallback when neither success nor hint is set.
     */
    public final int[] skipWords = {
            R.string.motivationWordsSkip1,
            R.string.motivationWordsSkip2,
            R.string.motivationWordsSkip3,
    };

    /**
     * Lines shown after a wrong answer when no hint was used this round; showFeedback also falls
     * back to them in hint mode.
     */
    public final int[] motivationWords = {
            R.string.motivationWords1,
            R.string.motivationWords2,
            R.string.motivationWords3,
            R.string.motivationWords4,
            R.string.motivationWords5,
            R.string.motivationWords6,
            R.string.motivationWords7,
    };

    /**
     * Handle of the last YoYo text animation started by showFeedback, kept so that onStop can stop
     * it.
     */
    public YoYo.YoYoString shakeAnimation = null;

    /**
     * Reads the trimmed answer, merges it into the letter mask and compares it with
     * questionHolder. On a match it returns true and closes the round; otherwise it returns false
     * and the round stays open.
     */
    public final boolean checkAnswer() {
        // givenUp is set before the comparison, so showResultDialog does not record this word
        // again with "???".
        givenUp = true;
        lastAnswer = readAnswerText();
        // The mask is updated before the comparison, so even a wrong guess reveals those of its
        // letters that sit in the right positions.
        updateMask(questionHolder.word(), lastAnswer);
        String answer = lastAnswer;

        if (questionHolder.isAnswer(answer)) {

            musicManager.playSound(6);
            ButtonSound.onCorrect();

            String praiseWord = HtmlUtils.pickRandom(praiseWords);
            String praiseSuffix = HtmlUtils.pickRandom(praiseSuffixWords);

            HintMessage hintMessage = new HintMessage("Ok. The answer is....", 5);
            hintMessage.text = String.format("%s %s", praiseWord, praiseSuffix);
            // The praise row is inflated directly with the gold layout rather than through
            // addChatMessage; clearing the options first removes any speech alternatives offered
            // earlier.
            ChatAdapter adapter = chatAdapter;
            adapter.clearOptions();
            LayoutInflater inflater = adapter.inflater;
            LinearLayout messagesContainer = adapter.container;
            View chatroomState = inflater.inflate(R.layout.item_chat_row_gold, messagesContainer, false);
            ChatAdapter.ViewHolder holder = new ChatAdapter.ViewHolder(adapter.context, chatroomState);
            holder.textView.setText(hintMessage.text);
            holder.textView.setTag(hintMessage);
            chatroomState.setTag(hintMessage);
            adapter.items.add(hintMessage);
            messagesContainer.addView(chatroomState);
            messagesContainer.invalidate();
            // Once answerRevealed is set, giveUp's callbacks ignore further clicks this round.
            this.answerRevealed = true;
            setAnswerCorrectStyle();
            answerText.setText(questionHolder.word().toLowerCase());

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) answerText.getLayoutParams();
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            answerText.setLayoutParams(lp);
            answerMeaningButton.setVisibility(View.VISIBLE);

            scrollChatToBottom();
            showFeedback(praiseWord, true, false);

            setAnswerCorrectStyle();
            streak = 0;
            GameSession.getInstance().recordWord(
                    questionHolder.word(),
                    "!!!",
                    startTime
            );

            // In fix-wrong mode a correct answer removes the word from the profile's wrong counts
            // before the profile is saved below.
            if (this.fixWrongMode) {
                ProfileManager.getInstance().wrongCounts.remove(questionHolder.word());
            }
            // The score is incremented and saved, then the session is recounted so that
            // formatScore shows the new total.
            ProfileManager.getInstance().score++;
            ProfileManager.getInstance().saveProfile();
            GameSession.getInstance().recount();
            scoreText.setText(GameSession.getInstance().formatScore());

            // The Lottie view and the coin effect are looked up once and reused; later correct
            // answers only reposition the coin effect over the animation view.
            if (feedbackLottie == null)
                feedbackLottie = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
            LottieAnimationView lottieAnimation = feedbackLottie;
            if (coinEffect == null) {
                View coinView = findViewById(R.id.v_coin_fx);
                coinEffect = new PointsPopup(coinView, lottieAnimation);
            } else {
                coinEffect.reposition(lottieAnimation);
            }
            coinEffect.start();

            disableInput();
            return true;
        } else {
            musicManager.playSound(7);
            setAnswerWrongStyle();
            // If a hint was used this round, no motivation line is shown and saveProgress is
            // skipped, so the wrong attempt is neither recorded in the session nor added to the
            // profile's wrong words.
            if (!hintUsed) {
                int index = MiscUtils.randomInRange(0, (motivationWords.length - 1));
                String line = getString(motivationWords[index]);
                saveProgress();
                showFeedback(line, false, true);
            }
            wrongCount++;
            // Called without arguments, so an ad is offered only when the device is online, ads
            // are enabled and wrongCount has just reached the free play limit minus two.
            maybeShowVideoAd();
            return false;
        }
    }

    /**
     * Reverses disableInput: the keyboard becomes enabled, and the hint counter and the hint,
     * speak and next buttons are shown.
     */
    public final void showInputControls() {
        LetterKeyboard k = keyboard;
        View ll = k.letterLayout;
        ll.setEnabled(true);
        ll.setVisibility(View.VISIBLE);
        k.container.setVisibility(View.VISIBLE);

        hintLimitText.setVisibility(View.VISIBLE);
        hintButton.setVisibility(View.VISIBLE);
        speakButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        scrollChatToBottom();
    }

    /**
     * Applies the stored music setting. It mutes or unmutes the current player, stops the track
     * and restarts it through playMusic, then switches the button icon. onStart calls this, so the
     * music starts again each time the activity starts.
     */
    public final void toggleMusic() {
        boolean enabled = AppSettings.isMusicOn();
        GameAudioManager audio = musicManager;
        audio.musicMuted = !enabled;
        if (audio.musicPlayer != null) {
            audio.musicPlayer.setMuted(audio.musicMuted);
        }
        musicManager.stopMusic();

        playMusic();
        musicButton.setImageResource(enabled ? R.drawable.ic_music_on : R.drawable.ic_music_off);
    }

    /**
     * -10 serves as a "not set" marker for the "az" config value; when it comes back, the count
     * falls back to "ay" with 5 as its default. The result goes to the settings and to the hint
     * counter label.
     */
    public final void refreshHints() {
        int v = ConfigStore.getInt(-10, "az");
        if (v == -10) {
            v = ConfigStore.getInt(5, "ay");
        }
        AppSettings.setHintCount(v);
        hintLimitText.setText(String.valueOf(v));
    }

    /**
     * When offline, this shows the offline notice and returns before rewardMode changes. Otherwise
     * rewardMode is set, and an ad is requested only when ads are enabled and the user is not
     * ad-free; maybeShowVideoAd reads only its first argument.
     */
    public final void tryShowAd(boolean isRewarded) {
        if (!NetworkUtils.isOnline()) {
            NetworkUtils.showOffline();
            return;
        }
        rewardMode = isRewarded;
        if (AppFlags.adsEnabled && !AdsManager.isAdFree(this)) {
            maybeShowVideoAd(true, rewardMode);
        }
    }

    /**
     * Keeps maskedAnswer as the answer with unknown letters shown as '*'; an empty t starts a
     * fresh mask. For the answer "CAT", the mask "***" and the guess "CUT" merge to "CUT", and the
     * check against the answer hides the wrong 'U', giving "C*T". A later guess "BAT" fills the
     * '*' with 'A' and keeps the known 'C', giving "CAT".
     */
    public final void updateMask(String answer, String t) {
        if (t.equals("")) {
            // Only ASCII letters are hidden, so spaces, digits and punctuation are visible from
            // the start.
            t = answer.replaceAll("[a-zA-Z]", "*");
            this.maskedAnswer = t;
        }

        t = t.toUpperCase();
        String oldString = this.maskedAnswer.toUpperCase();

        String newString = "";
        // A guess character replaces a mask character only where the mask still shows '*' and the
        // guess has something other than '*' or a space there, so letters already revealed stay
        // fixed.
        int min = Math.min(oldString.length(), t.length());
        for (int i = 0; i < min; i++) {
            // Reveal a letter of the guess where the mask still hides it
            if (oldString.charAt(i) != t.charAt(i) && t.charAt(i) != '*' && t.charAt(i) != ' ' && oldString.charAt(i) == '*')
                newString = StringBuilderUtils.builder(newString).append(t.charAt(i)).toString();
            else {
                newString = StringBuilderUtils.builder(newString).append(oldString.charAt(i)).toString();
            }
        }

        int max = Math.max(oldString.length(), t.length());
        // Whichever string is longer supplies the tail; characters of a guess longer than the mask
        // are copied here and then turned into '*' by the second pass below.
        String rest = oldString.length() < t.length() ? t : oldString;
        for (int i = min; i < max; i++) {
            newString = StringBuilderUtils.builder(newString).append(rest.charAt(i)).toString();
        }

        String results = "";
        this.maskedAnswer = newString;

        String upperAnswer = answer.toUpperCase();
        String maskedAnswerUpper = this.maskedAnswer.toUpperCase();

        // Hide every revealed letter that does not match the answer
        int len = Math.min(upperAnswer.length(), maskedAnswerUpper.length());
        for (int i = 0; i < len; i++) {
            if (upperAnswer.charAt(i) != maskedAnswerUpper.charAt(i) && maskedAnswerUpper.charAt(i) != ' ')
                results = StringBuilderUtils.builder(results, "*").toString();
            else {
                results = StringBuilderUtils.builder(results).append(maskedAnswerUpper.charAt(i)).toString();
            }
        }
        // Positions beyond the shorter of answer and mask are padded with '*', so the mask takes
        // the longer length; the guess "CATS" against "CAT" leaves "CAT*".
        max = Math.max(upperAnswer.length(), maskedAnswerUpper.length());
        for (int i = len; i < max; i++) {
            results = StringUtils.concat(results, "*");
        }
        this.maskedAnswer = results;

        patternText.setText(results);
    }

    /**
     * Registered in a field initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires. It receives the speech recognition results.
     */
    public final ActivityResultLauncher<Intent> speechLauncher =
            registerForActivityResult(new StartActivityForResult(),
                    new ActivityResultCallback() {
                        @Override public void onActivityResult(Object result) {
                            ActivityResult activityResult = (ActivityResult) result;
                            // Cancelled results or results without data are ignored. The best
                            // match is lowercased, placed in answerText and checked in the same
                            // way as a typed answer.
                            if (activityResult.getResultCode() == RESULT_OK && activityResult.getData() != null) {
                                Intent intent = activityResult.getData();
                                ArrayList<String> results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                                int count = results.size();
                                if (count > 0) {
                                    int maxAlternates = 5;
                                    String firstResult = results.get(0).toLowerCase();
                                    answerText.setText(firstResult);
                                    boolean answerChecked = checkAnswer();
                                    // On a wrong guess, up to five recognized phrases are listed
                                    // as voice-option rows, and the chosebestwanswer prompt is
                                    // added only when there is more than one result. Three results
                                    // give the prompt and three rows; one result gives a single
                                    // row and no prompt.
                                    if (!answerChecked) {
                                        chatAdapter.clearOptions();
                                        HintMessage hintMessage = new HintMessage("", 2);
                                        if (count > 1) {
                                            hintMessage.text = getString(R.string.chosebestwanswer);
                                            addChatMessage(hintMessage);
                                        }

                                        // Offer the recognized alternatives as choices
                                        int values = Math.min(maxAlternates, count);
                                        for (int i = 0; i < values; i++) {
                                            // Each option row carries its HintMessage as a tag on
                                            // both the row and its text view, the same way the
                                            // other inflated chat rows are tagged.
                                            hintMessage = new HintMessage("", 11);
                                            hintMessage.text = results.get(i).toLowerCase();
                                            ChatAdapter adapter = chatAdapter;
                                            LayoutInflater inflater = adapter.inflater;
                                            LinearLayout messagesContainer = adapter.container;
                                            View chatroomState = inflater.inflate(R.layout.item_chat_row_voice_option, messagesContainer,
                                                    false);
                                            ChatAdapter.ViewHolder holder = new ChatAdapter.ViewHolder(adapter.context, chatroomState);
                                            holder.textView.setText(hintMessage.text);
                                            holder.textView.setTag(hintMessage);
                                            chatroomState.setTag(hintMessage);
                                            adapter.items.add(hintMessage);
                                            messagesContainer.addView(chatroomState);
                                            messagesContainer.invalidate();
                                            scrollChatToBottom();
                                        }
                                    }
                                }
                            }
                        }
                    });

    ////////////////////////////////////////////////////////////////////////////////
// Update UI
    ////////////////////////////////////////////////////////////////////////////////

    public final void setBackgroundElevation(boolean raised) {
        // startGame and showResultDialog both pass true, which lifts the game background to
        // elevation 9; false drops it to 0.
        findViewById(R.id.game_background).setElevation(raised ? 9 : 0);
    }

    public final void updateProgress(int progress) {
        // Numbers are zero-padded to two digits: progress 3 of 20 gives "03/20". The digits are
        // then localized and set as HTML, while the progress bar gets the raw count.
        String cleanString = String.format("%02d/%02d", progress, maxWords);
        String pureString = MiscUtils.localizeDigits(cleanString);
        HtmlUtils.setHtml(statsText, pureString);
        progressBar.setProgress(progress);
    }

    /**
     * Records a failed word: plays the wrong-answer sound, adds a session entry with lastAnswer
     * but no start time, adds the word to the profile's wrong words and saves the profile.
     */
    public final void saveProgress() {
        ButtonSound.onWrong();
        GameSession.getInstance().recordWord(
                questionHolder.word(),
                lastAnswer
        );
        ProfileManager.getInstance().addWrongWord(questionHolder.word());
        ProfileManager.getInstance().saveProfile();
    }

    ////////////////////////////////////////////////////////////////////////////////
// Button Events
    ////////////////////////////////////////////////////////////////////////////////
    public String lastAnswer = "";
    /**
     * Updated by updateMask, which also shows it in patternText; nextQuestion starts it afresh by
     * calling updateMask with an empty guess.
     */
    public String maskedAnswer = "";

    /**
     * Takes the same path as the back button: both open the exit dialog.
     */
    public void handleGameExitRequest(View view) {
        showExitDialog();
    }

    ////////////////////////////////////////////////////////////////////////////////
// Life cycle
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void onCreate(Bundle bundle) {
        // setTheme runs before super.onCreate and setContentView, so the layout inflates with the
        // game's style.
        setTheme(R.style.MiniGames_SayIt);
        super.onCreate(bundle);
        setContentView(R.layout.game_sayit);
        FrameworkApplication.setCurrentActivity(this);
        DisplayUtils.hideSystemBars(this);

        // Sounds are initialized before the manager that plays them is created.
        GameAudioManager.initSounds();
        this.musicManager = new GameAudioManager();
        musicButton = findViewById(R.id.btn_game_music);
        musicButton.setOnClickListener(new MusicClickListener(this));

        patternText = findViewById(R.id.tv_say_it_pattern);
        answerText = findViewById(R.id.tv_answer);
        statsText = findViewById(R.id.tv_sayit_question_stats);

        chatBoardBox = findViewById(R.id.chatboard_box);
        chatBoard = findViewById(R.id.chatboard);
        chatScrollView = findViewById(R.id.scroll_view_chatboard);
        answerMeaningButton = findViewById(R.id.btn_view_answer_meaning);
        chatBoardButton = findViewById(R.id.btn_view_chat_board);



        chatBoardBox.setOnClickListener(new ViewClickDispatcher(2, this));

        hintButton = findViewById(R.id.btn_hint);
        listenButton = findViewById(R.id.btn_listen);
        listenText = findViewById(R.id.tv_listen);
        speakButton = findViewById(R.id.btn_speak);
        nextButton = findViewById(R.id.btn_next);
        hintLimitText = findViewById(R.id.tv_sayit_hint_limit);

        // These null checks, like those for chatAdapter and keyboard, create each helper once.
        if (congratulationsBox == null) {
            congratulationsText = findViewById(R.id.tv_say_it_congratulations);
            congratulationsBox = findViewById(R.id.box_congratulations);
            congratulationsBox.setOnClickListener(new StopAnimationClickListener(this));
        }

        gameTimer = new GameTimer();
        gameTimer.listener = new TimerTickListener(this);

        progressBar = findViewById(R.id.game_progress);
        scoreText = findViewById(R.id.tv_game_score);
        timerText = findViewById(R.id.tv_game_timer);
        scoreText.setText("00");
        timerText.setText("00:00");
        answerText.setOnClickListener(new CopyClickListener(this));
        listenButton.setOnClickListener(new WordShareClickListener(this));
        listenText.setOnClickListener(new WordShareAltClickListener(this));
        answerMeaningButton.setOnClickListener(new LookupClickListener(this));
        chatBoardButton.setOnClickListener(new ChatBoardClickListener(this));
        hintButton.setOnClickListener(new HintClickListener(this));
        speakButton.setOnClickListener(new MicrophoneClickListener(this));
        nextButton.setOnClickListener(new SubmitClickListener(this));
        ScrollView scrollView = this.chatScrollView;
        if (this.chatAdapter == null) {
            this.chatAdapter = new ChatAdapter(this, scrollView);
            this.chatAdapter.listener = new TagClickListener(this);
        }
        // Sets the hint counter and shows "00/20" until the first round loads.
        refreshHints();
        updateProgress(0);
        View keyboardBox = findViewById(R.id.scroll_view_keyboard);

        if (keyboard == null) {
            this.keyboard = new LetterKeyboard(this, keyboardBox, R.id.keyboard_line1);
            this.keyboard.clickListener = new KeyClickDispatcher(2, this);
            this.keyboard.keyListener = new DictionaryKeyListener(2, this);
        }

        // Without ads the banner is hidden and disabled; with ads, its load is queued for as long
        // as adsShown stays false.
        if (!AppFlags.adsEnabled) {
            AdView adView = findViewById(R.id.adViewMainBanner);
            adView.setVisibility(View.GONE);
            adView.setEnabled(false);
        } else if (AppFlags.adsEnabled) {
            if (!adsShown) {
                runOnUiThread(new AdViewLoadRunnable(SayIt.this));
            }
        }

        // The mute state is taken from the settings before any music plays; onStart's toggleMusic
        // then applies it again.
        GameAudioManager audio = this.musicManager;
        audio.musicMuted = !AppSettings.isMusicOn();
        if (audio.musicPlayer != null) {
            audio.musicPlayer.setMuted(audio.musicMuted);
        }

        // Without extras, gameType stays 1 and the default list is used.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The switch works on IntMath.toIndex(gameType): index 1 turns on fix-wrong mode, 3
            // reads the "event" holiday into the settings and theme, and 4 reads the "topic", with
            // "idioms" as its default.
            gameType = GameType.fromName(BundleExtras.getString(extras, "type", "GAME").toUpperCase());

            switch (IntMath.toIndex(gameType)) {
                case 1:
                    fixWrongMode = true;
                    WordStore.getInstance().cachedKeys = null;
                    break;
                case 3:
                    this.event = Holiday.valueOf(BundleExtras.getString(extras, "event", "NONE").toUpperCase());
                    AppSettings.setStatus(this.event.name());
                    AppThemeManager.getCurrentTheme().isValid();
                    break;
                case 4:
                    this.topic = BundleExtras.getString(extras, "topic", "idioms");
                    break;
            }
            // "target" is "type[/event or topic[/word count]]"
            try {
                // The "target" extra overrides the type. With three parts, such as a type name,
                // XMAS and 10, gameType comes from the first part, the event becomes XMAS when the
                // type is 4 (the second part is the topic when it is 5), and maxWords becomes 10.
                // Any exception here, such as from an unknown holiday name or a non-numeric count,
                // is printed and ignored, and values assigned before it stay set.
                String target = BundleExtras.getValue(extras, "target");
                String[] targetSplit = target.split("/");

                gameType = GameType.fromName(targetSplit[0].toUpperCase());

                if (targetSplit.length > 1) {
                    if (gameType == 4) {
                        this.event = Holiday.valueOf(targetSplit[1].toUpperCase());
                        AppSettings.setStatus(this.event.name());
                        AppThemeManager.getCurrentTheme().isValid();
                    } else if (gameType == 5) {
                        this.topic = targetSplit[1];
                    }
                }
                if (targetSplit.length > 2) {
                    maxWords = Integer.parseInt(targetSplit[2]);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // startGame runs only after the mode, event, topic and maxWords are settled, because the
        // intro dialog and the game code use them.
        startGame();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The timer is stopped and both dialogs are dismissed so they are not left attached after
        // the activity is destroyed; the clipboard is cleared as it is at each round start and
        // pause.
        gameTimer.stop();
        if (this.introDialog != null)
            this.introDialog.dismiss(false);
        if (this.resultDialog != null)
            this.resultDialog.dismissDialog(false);

        ClipboardHelper.clear();
    }

    /**
     * Stores the opposite of the current music setting under "ao", then toggleMusic applies
     * whatever isMusicOn now reports; the logged state is read after the change.
     */
    public void onGameMusicClick(View view) {
        ConfigStore.putBoolean(!AppSettings.isMusicOn(), "ao");
        toggleMusic();
        String state = String.valueOf(AppSettings.isMusicOn());
        Analytics.logEvent("tap_for_music", state, "sayit");
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.coinEffect != null) {
            this.coinEffect.pause();
        }
        if (this.coinEffect != null) this.coinEffect.stop();
        // The timer and the music are paused rather than stopped, so onResume can continue them.
        gameTimer.pause();
        this.musicManager.pauseMusic();

        ClipboardHelper.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FrameworkApplication.setCurrentActivity(this);
        if (this.coinEffect != null) {
            this.coinEffect.resume();
        }
        // Theme effects are restored here because onStop hides them.
        updateThemeEffects();
        gameTimer.resume();
        playMusic();

        scrollChatToBottom();

        if (!AppFlags.adsEnabled) {
            AdView adView = findViewById(R.id.adViewMainBanner);
            adView.setVisibility(View.GONE);
            adView.setEnabled(false);
        } else if (AppFlags.adsEnabled) {
            if (!adsShown) {
                runOnUiThread(new AdViewLoadRunnable(this));
            }
        }
    }

    @Override
    public final void onStop() {
        // onStop stops the music fully, where onPause only paused it, and hides the holiday
        // effects and snowfall that updateThemeEffects showed.
        super.onStop();
        if (this.coinEffect != null) {
            this.coinEffect.pause();
        }
        gameTimer.pause();
        this.musicManager.stopMusic();

        if (AppThemeManager.getCurrentTheme().isValid()) {
            findViewById(R.id.theme_effects).setVisibility(View.GONE);

            // Stop Fx
            if (AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.XMAS)
                    || AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.NEWYEAR)) {
                SnowfallView snowfallXmas = (SnowfallView) findViewById(R.id.theme_fx_xmas);
                ThemeFx.hideSnowfall(snowfallXmas);
                SnowfallView snowfallNewYear = (SnowfallView) findViewById(R.id.theme_fx_newyear);
                ThemeFx.hideSnowfall(snowfallNewYear);
            }
        }

        // kill animation
        try {
            // A failure while stopping the shake animation is printed instead of propagating out
            // of onStop.
            if (shakeAnimation != null) {
                shakeAnimation.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        showExitDialog();
    }

    /**
     * Plays a sound and asks for confirmation; confirming ends the game through showResultDialog,
     * and cancelling does nothing.
     */
    public final void showExitDialog() {
        musicManager.playSound(4);
        // The returned string serves as the player's name: when it equals the R.string.howdy text,
        // the generic greeting replaces it; otherwise the greeting is the "dear" string, then the
        // name and a comma.
        String hiString = ProfileManager.getInstance().updateSessionId();

        String msg = getString(R.string.practice_exit_text);
        String dearHiString = getString(R.string.howdy).equals(hiString) ? getString(R.string.ag_dear_user) : String.format("%s %s,", getString(R.string.dear), hiString);
        ExitDialog dialog = new ExitDialog(SayIt.this);
        dialog.show(new PopupDialog.DialogCallback() {
            @Override
            public void onPositive() {
                showResultDialog();
            }
            @Override
            public void onNegative() { }
        }, dearHiString, msg);
    }

    /**
     * Leaves the keyboard visible but disabled and hides the hint counter and the hint and speak
     * buttons, while the next button stays visible.
     */
    public final void disableInput() {
        LetterKeyboard k = this.keyboard;
        View ll = k.letterLayout;
        ll.setEnabled(false);
        ll.setVisibility(View.VISIBLE);
        k.container.setVisibility(View.VISIBLE);

        hintLimitText.setVisibility(View.GONE);
        hintButton.setVisibility(View.GONE);
        speakButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * In gameType 4, with a valid theme that has background music, the theme's music URL is
     * streamed; in every other case the bundled "sayit.mp3" plays.
     */
    public final void playMusic() {
        if (gameType == 4 && AppThemeManager.getCurrentTheme().isValid()) {
            if (!AppThemeManager.getCurrentTheme().bgm.isEmpty()) {
                musicManager.playMusicUrl(AppThemeManager.getCurrentTheme().getMusicUrl());
                return;
            }
        }
        musicManager.playMusic("sayit.mp3");
    }

    public final void setAnswerCorrectStyle() {
        this.answerText.setTextColor(ColorResolver.resources().getColor(R.color.green));
        this.answerText.setBackground(ColorResolver.resources().getDrawable(R.drawable.sayit_answer_box_bg, null));
    }

    public final void setAnswerWrongStyle() {
        this.answerText.setTextColor(ColorResolver.resources().getColor(R.color.orange));
        this.answerText.setBackground(ColorResolver.resources().getDrawable(R.drawable.sayit_answer_box_wrong_bg, null));
    }

    /**
     * Shows the answer after a give-up: it adds a chat row in the wrong-answer layout with the
     * formatted answer, saves the failure, puts the word in answerText and shows a feedback
     * message with a skip line.
     */
    public final void revealAnswer() {
        musicManager.playSound(7);

        HintMessage hintMessage = new HintMessage("Ok. The answer is....", 5);
        hintMessage.text = String.format(getString(R.string.answeris), questionHolder.word());

        ChatAdapter adapter = chatAdapter;
        LayoutInflater inflater = adapter.inflater;
        LinearLayout messagesContainer = adapter.container;
        View chatroomState = inflater.inflate(R.layout.item_chat_row_wrong, messagesContainer, false);
        ChatAdapter.ViewHolder holder = new ChatAdapter.ViewHolder(adapter.context, chatroomState);
        holder.textView.setText(hintMessage.text);
        holder.textView.setTag(hintMessage);
        chatroomState.setTag(hintMessage);
        adapter.items.add(hintMessage);
        messagesContainer.addView(chatroomState);
        messagesContainer.invalidate();
        // answerRevealed is set before saveProgress runs, and the wrong style applied here is
        // replaced by the correct style below, so the shown answer ends up in the green style.
        setAnswerWrongStyle();
        answerRevealed = true;

        saveProgress();

        setAnswerCorrectStyle();
        // Show correct answer at top style
        answerText.setText(questionHolder.word().toLowerCase());
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) answerText.getLayoutParams();
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        answerText.setLayoutParams(lp);
        answerMeaningButton.setVisibility(View.VISIBLE);

        scrollChatToBottom();

        // A local index into skipWords, separate from the wordIndex field that counts rounds.
        int wordIndex = MiscUtils.randomInRange(0, (skipWords.length - 1));
        String line = getString(skipWords[wordIndex]);
        // With success and hint both false, showFeedback picks the sad animation and a confetti
        // burst from the animation's bottom edge.
        showFeedback(line, false, false);
    }

    /**
     * The effects container is shown for any valid theme, but snowfall is applied only for XMAS or
     * NEWYEAR; other theme types return after showing the container.
     */
    public final void updateThemeEffects() {
        if (AppThemeManager.getCurrentTheme().isValid()) {
            findViewById(R.id.theme_effects).setVisibility(View.VISIBLE);

            // 0 is only an initial value; every path that reaches findViewById has set one of the
            // two snowfall ids.
            int snowfallXmasId = 0;
            if (AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.XMAS)) {
                snowfallXmasId = R.id.theme_fx_xmas;
            } else if (AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.NEWYEAR)) {
                snowfallXmasId = R.id.theme_fx_newyear;
            } else {
                return;
            }
            SnowfallView themeFx = findViewById(snowfallXmasId);
            AppThemeManager.applySnowfall(themeFx);
        }
    }

    /**
     * The trimmed text is cached in lastAnswer, which saveProgress records for wrong answers.
     */
    public final String readAnswerText() {
        String answer = answerText.getText().toString().trim();

        this.lastAnswer = answer;
        return this.lastAnswer;
    }

    // Offers a rewarded video when asked to, or when the wrong answers reach the limit
    public final void maybeShowVideoAd(boolean... params) {
        // Nothing happens offline or with ads disabled. With a free play limit of 5, the automatic
        // offer comes when wrongCount equals 3.
        boolean connected = NetworkUtils.isOnline();
        if (connected && AppFlags.adsEnabled) {
            if ((params.length > 0 && params[0]) || wrongCount == AppSettings.getFreePlayLimit() - 2) {
                AdsManager.showRewardAd(this, new AdsManager.RewardCallback() {
                    // On failure, reward mode grants a single hint. Otherwise wrongCount is set to
                    // the limit minus one, past the trigger value, so while the limit stays the
                    // same the equality check is not met again until onLoaded resets the count.
                    public void onFailed() {
                        new ToastHelper().show(getString(R.string.practice_no_video_ads));
                        if (rewardMode) {
                            AppSettings.setHintCount(1);
                            refreshHints();
                        } else {
                            wrongCount = AppSettings.getFreePlayLimit() - 1;
                        }
                    }

                    // On success, reward mode refills the hints from "ay", with 5 as its default;
                    // otherwise wrongCount restarts at 0, so another offer comes after the limit
                    // minus two further misses.
                    public void onLoaded() {
                        new ToastHelper().show(getString(R.string.moreplayfromads));
                        musicManager.playSound(5);
                        if (rewardMode) {
                            AppSettings.setHintCount(ConfigStore.getInt(5, "ay"));
                            refreshHints();
                        } else {
                            wrongCount = 0;
                        }
                    }

                    // Shows a retry message and requests another ad with the forced flag.
                    public void onShown() {
                        new ToastHelper().show(getString(R.string.something_wrong_retry_later));
                        maybeShowVideoAd(true);
                    }
                });
            }
        }
    }

    public final void scrollChatToBottom() {
        // Scroll to the bottom of the chat board
        chatScrollView.requestFocus();
        // fullScroll is posted so that it runs after the pending layout of rows just added; an
        // immediate scroll could stop short of them.
        chatScrollView.post(new Runnable() {
            @Override
            public void run() {
                chatScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Shows or hides the chat board with a 500 ms fade and the chat Lottie animation. On hide, the
     * box is not set to GONE here; the fade-out's end listener receives this activity instead.
     */
    public final void toggleChatBoard(boolean visible) {
        if (this.chatLottie == null)
            this.chatLottie = findViewById(R.id.lottieAnimationViewChat);
        this.chatLottie.setVisibility(visible ? View.VISIBLE : View.GONE);

        YoYo.AnimationComposer animator;
        if (visible) {
            chatBoardBox.setVisibility(View.VISIBLE);
            this.chatLottie.playAnimation();
            animator = YoYo.with(Techniques.FadeIn).duration(500);
        } else {
            this.chatLottie.cancelAnimation();
            animator = YoYo.with(Techniques.FadeOut).duration(500).onEnd(new AnimationEndListener(4, this));
        }
        animator.playOn(chatBoardBox);
    }

    /**
     * Shows the feedback box with an animation chosen by the flags: the correct animation on
     * success, the hint animation when hint is set, and the sad one otherwise. A null or empty
     * text is replaced by a random line from the list that matches those flags.
     */
    public final void showFeedback(String feedback, boolean success, boolean hint) {
        this.congratulationsBox.setVisibility(View.VISIBLE);
        if (this.feedbackLottie == null)
            this.feedbackLottie = (LottieAnimationView) findViewById(R.id.lottieAnimationView);

        this.feedbackLottie.setAnimation(success ? R.raw.lottie_correct : (hint ? R.raw.lottie_hint : R.raw.lottie_sad));
        this.feedbackLottie.playAnimation();

        final int color = ColorResolver.resources().getColor(success ? R.color.green : R.color.purple_sayit);
        final String feedbackText = !(feedback == null || feedback.isEmpty()) ? feedback : HtmlUtils.pickRandom(success ? praiseWords : (hint ? motivationWords : skipWords));
        // Success text is all caps at 18sp in green; other feedback is 16sp in the purple colour.
        congratulationsText.setAllCaps(success);
        congratulationsText.setText(feedbackText);
        congratulationsText.setTextColor(color);
        congratulationsText.setTextSize(success ? 18 : 16);

        KonfettiView konfettiView = (KonfettiView) findViewById(R.id.viewKonfetti);
        konfettiView.setVisibility(View.VISIBLE);
        // On success the text bounces with repeat(3) and confetti bursts. Other feedback shakes
        // with repeat(1), and only the non-hint case also throws confetti from the horizontal
        // centre at the bottom edge of the animation.
        if (success) {
            shakeAnimation = YoYo.with(Techniques.Bounce).duration(700).repeat(3).playOn(congratulationsText);
            MiscUtils.startConfettiBurst(konfettiView);
        } else {
            shakeAnimation = YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(congratulationsText);
            if (!hint) {
                MiscUtils.startConfettiFromPoint(konfettiView, konfettiView.getWidth() / 2f, feedbackLottie.getBottom());
            }
        }
    }

    /**
     * Goes through the adapter's addMessage, unlike the rows inflated directly elsewhere, then
     * scrolls so the message is visible.
     */
    public final void addChatMessage(HintMessage message) {
        chatAdapter.addMessage(message);
        scrollChatToBottom();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System bars are hidden again each time the window regains focus, as onCreate does at
        // launch.
        if (hasFocus) {
            DisplayUtils.hideSystemBars(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Applies the saved music setting and restarts the track that onStop stopped.
        toggleMusic();
    }
}
