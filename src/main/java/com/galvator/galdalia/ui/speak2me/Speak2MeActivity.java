package com.galvator.galdalia.ui.speak2me;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;

import java.util.ArrayList;

import ads.popup.AdsPopup;
import analytics.Analytics;
import app.ads2.AdsManager;
import app.audio.GameAudioManager;
import app.binding.Speak2MeBinding;
import app.dictionary.ActionClickListener;
import app.dictionary.ActionClickListener3;
import app.dictionary.HomeClickDispatcher;
import app.dictionary.MultiActionClickListener;
import app.dictionary.PracticeClickDispatcher;
import app.dictionary.SwitchClickListener;
import app.dictionary.SwitchClickListener2;
import app.dictionary.ToolbarClickDispatcher;
import app.game.ui.GameSession;
import app.game.ui.GameTimer;
import app.game.ui.PointsPopup;
import app.oxford.OxfordSoundManager;
import app.iap.ViewClickHandler;
import app.profile2.AppSettings;
import app.profile2.ProfileManager;
import app.ui.action.ClickHandler;
import app.ui.listeners.ViewClickDispatcher;
import app.words.WordEntry;
import app.words.WordStore;
import colors.ColorResolver;
import display.DisplayUtils;
import extras.BundleExtras;
import gametype.GameType;
import helpers.AnalyticsTracker;
import home.AnimatedClickListener;
import pg.ExitDialog;
import popups.ToastHelper;
import recordings.CopyTextLongClickListener;
import recordings.Recording;
import recordings.Speak2MeDialogCallback;
import recordings.SpeakOptionsLongClickListener;
import recordings.SpeechListener;
import recordings.TaskRunnable;

/**
 * Speak2Me: a word (or any text typed in the input) is said aloud; the recognized speech is
 * compared word by word with it (SpeechListener), scored and recorded in the session. The player
 * can also record himself saying it (record/stop, with a clock); his recordings of the word are
 * listed below. After the round's last word the results are listed and the speak button submits
 * them.
 */
public class Speak2MeActivity extends AppCompatActivity {

    public static final int requestCode = 0;

    /** The entry being practised; entry holds a WordEntry. */
    public static final class WordState {
        public Object entry = WordEntry.EMPTY;
    }

    /** The status line (binding.statusView): 2 a free-play limit reached, 3 listening, 8 no input. */
    public final class StateView {
        public void setState(int state) {
            binding.statusView.setText(state == 2 ? R.string.speak2me_state_limit : state == 3 ? R.string.speak2me_state_listening : R.string.speak2me_state_no_input);
            binding.statusView.setVisibility(View.VISIBLE);
        }
    }

    /** The round's words with a mark for each: right, or what was heard instead. */
    public static final class ResultAdapter extends ArrayAdapter<String> {
        public ResultAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        }

        public int getResultCount() {
            return getCount();
        }
    }

    /**
     * The free-play limit offer (SwitchClickListener2 kind 5): an ad clears the failed or the
     * counted attempts; without one, speaking stays blocked until the next offer is taken.
     */
    public final class LimitListener implements AdsPopup.PopupCallback {
        public final boolean wrongLimit;

        public LimitListener(boolean wrongLimit) {
            this.wrongLimit = wrongLimit;
        }

        @Override
        public void onAccept() {
            Analytics.logEvent("watch_ads", "freeplay_limit", "s2m");
            AdsManager.showRewardAd(Speak2MeActivity.this, new AdsManager.RewardCallback() {
                public void onShown() {
                }

                public void onFailed() {
                    new ToastHelper().show(getString(R.string.practice_no_video_ads));
                }

                public void onLoaded() {
                    new ToastHelper().show(getString(R.string.moreplayfromads));
                    soundPlayer.playSound(5);
                    if (wrongLimit) skipCount = 0;
                    else spamCounter = 0;
                    binding.statusView.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onDecline() {
            Analytics.logEvent("miss_out_ads", "freeplay_limit", "s2m");
        }
    }

    public Speak2MeBinding binding;
    public GameAudioManager soundPlayer;
    public LottieAnimationView listeningAnim;
    public PointsPopup coinFx;
    public final AnalyticsTracker speechController = new AnalyticsTracker();
    public final WordState wordState = new WordState();
    public final ArrayList<Recording> recordings = new ArrayList<>();
    public final StateView stateView = new StateView();
    public ResultAdapter resultAdapter;
    public final LimitListener wrongLimitListener = new LimitListener(true);
    public final LimitListener playLimitListener = new LimitListener(false);
    /** Runs the recording clock (TickRunnable kind 3); cleared when the recording stops. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Seconds recorded so far. */
    public long elapsedTime = 0L;
    /** The guide overlay shown on start, and its pulse. */
    public View overlay;
    public YoYo.YoYoString animation;
    /** The player's recording of the current word (started by ActivityStartTask). */
    public Recording recording;

    public String word = "";
    public String lastSpoken = "";
    public int mode = 1;
    public boolean showDiff = true;
    public boolean answered = false;
    /** Whether the input holds any text to say. */
    public boolean hasInput = false;
    public int attemptCount = 0;
    public int maxAttempts = 3;
    public int skipCount = 0;
    public int spamCounter = 0;
    /** When the current word was shown, for its time in the session. */
    public long timings = 0L;
    public int wordIndex = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View root = getLayoutInflater().inflate(R.layout.activity_speak2me, null);
        setContentView(root);
        binding = new Speak2MeBinding(root);
        FrameworkApplication.setCurrentActivity(this);
        DisplayUtils.hideSystemBars(this);

        GameAudioManager.initSounds();
        soundPlayer = new GameAudioManager();
        listeningAnim = findViewById(R.id.lav_speak2me_listening);
        AnalyticsTracker.init();

        binding.micAnimation.setOnClickListener(new SwitchClickListener2(5, this));
        listeningAnim.setOnClickListener(new ViewClickDispatcher(3, this));
        binding.statusView.setOnClickListener(new AnimatedClickListener(4, this));
        binding.spokenText.setOnClickListener(new HomeClickDispatcher(3, this));
        binding.recordButton.setOnClickListener(new SwitchClickListener(5, this));
        binding.stopButton.setOnClickListener(new ViewClickHandler(3, this));
        binding.stopButton.setEnabled(false);
        binding.guideButton.setOnClickListener(new ClickHandler(5, this));
        binding.resultsClose.setOnClickListener(new ActionClickListener(7, this));
        resultAdapter = new ResultAdapter(this);
        binding.resultsList.setAdapter(resultAdapter);
        overlay = findViewById(R.id.box_speak2me_guide);
        overlay.setOnClickListener(new ActionClickListener3(6, this));
        findViewById(R.id.btn_speak2me_guide_close).setOnClickListener(new MultiActionClickListener(7, this));
        animation = YoYo.with(Techniques.Pulse).duration(1000L).repeat(YoYo.INFINITE).playOn(overlay);
        binding.inputText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            public void afterTextChanged(Editable text) {
                hasInput = text.toString().trim().length() > 0;
            }
        });
        binding.replayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OxfordSoundManager.speakWord(getCurrentWord());
            }
        });
        binding.skipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                skipCount++;
                nextWord();
            }
        });
        binding.nextButton.setOnClickListener(new PracticeClickDispatcher(3, this));
        binding.backButton.setOnClickListener(new ToolbarClickDispatcher(3, this));
        binding.inputText.setOnLongClickListener(new CopyTextLongClickListener(this));
        binding.expectedText.setOnLongClickListener(new SpeakOptionsLongClickListener(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mode = GameType.fromName(BundleExtras.getString(extras, "type", "GAME").toUpperCase());
        }
        // Mode 2 practises the words answered wrong before.
        if (mode == 2) {
            WordStore.getInstance().cachedKeys = null;
        }
        restart();
    }

    /** A new session from the first word. */
    public final void restart() {
        GameSession.getInstance().start("s2m", new GameTimer());
        GameSession.getInstance().recount();
        binding.scoreText.setText(GameSession.getInstance().formatScore());
        wordIndex = 0;
        skipCount = 0;
        spamCounter = 0;
        nextWord();
    }

    /** Shows the next word to say, with the player's recordings of it; after the last, the results. */
    public final void nextWord() {
        if (!answered && wordIndex > 0) GameSession.getInstance().recordWord(word, "???", timings);
        if (wordIndex >= AppSettings.getQuestionCount()) {
            showResults();
            return;
        }
        WordEntry entry = null;
        try {
            WordStore store = WordStore.getInstance();
            entry = mode == 3 ? store.flagged.get(wordIndex) : mode == 2 ? store.getAllEntries().get(wordIndex) : store.pickSafeRandomEntry();
        } catch (IndexOutOfBoundsException e) {
            showResults();
            return;
        } catch (Exception ignored) {
        }
        if (entry == null) {
            entry = WordEntry.EMPTY;
        }
        wordIndex++;
        wordState.entry = entry;
        word = entry.getNormalizedKey();
        recording = new Recording(word);
        answered = false;
        attemptCount = 0;
        lastSpoken = "";
        timings = System.currentTimeMillis();
        GameSession.getInstance().addWord(word);

        binding.inputText.setText(word);
        binding.expectedText.setText("");
        binding.spokenText.setText("");
        binding.resultText.setText("");
        binding.resultText.setBackgroundResource(0);
        binding.messageText.setText("");
        binding.nextButton.setEnabled(false);

        recordings.clear();
        FrameworkApplication.threadPool.execute(new TaskRunnable(0, this));
    }

    /** The next button: on to the next word. */
    public final void onActionButtonClick() {
        nextWord();
    }

    /** Lists the round's words with their marks in the result box. */
    public final void showResults() {
        resultAdapter.clear();
        for (GameSession.WordEntry result : GameSession.getInstance().wordEntries.values()) {
            // The session's rule: a word with flags, none of them "!!!", was said wrong.
            boolean wrong = !result.flags.isEmpty() && !result.flags.contains("!!!");
            resultAdapter.add(wrong ? result.word + "  \u2717  " + result.flags.replace(",", " ") : result.word + "  \u2713");
        }
        binding.resultBox.setVisibility(View.VISIBLE);
    }

    /** The round's results go to the profile and a new round starts. */
    public final void submitResults() {
        ProfileManager.getInstance().submitSession(GameSession.getInstance(), null);
        binding.resultBox.setVisibility(View.GONE);
        restart();
    }

    /** The text to say: what the input holds, the shown word unless the player typed another. */
    public final String getCurrentWord() {
        return binding.inputText.getText().toString().trim();
    }

    public final void startSpeaking() {
        AnalyticsTracker.startListening(binding.micAnimation, new SpeechListener(this));
    }

    public final void showMessage(String message, boolean success, boolean hint) {
        binding.messageText.setText(message);
        binding.messageText.setTextColor(ColorResolver.getResources().getColor(success ? R.color.green : (hint ? R.color.orange : R.color.red)));
        YoYo.with(success ? Techniques.Bounce : Techniques.Shake).duration(700).playOn(binding.messageText);
    }

    /** Exit confirmed: the session is saved to the profile and the screen closes. */
    public final void exitPractice() {
        AnalyticsTracker.stop();
        if (coinFx != null) coinFx.stop();
        if (!answered) GameSession.getInstance().recordWord(word, "???", timings);
        ProfileManager.getInstance().submitSession(GameSession.getInstance(), null);
        finish();
    }

    @Override
    public void onBackPressed() {
        soundPlayer.playSound(4);
        AnalyticsTracker.stopListening();
        if (coinFx != null) coinFx.pause();
        new ExitDialog(this).show(new Speak2MeDialogCallback(this), getString(R.string.ag_dear_user), getString(R.string.practice_exit_text));
    }

    @Override
    public void onResume() {
        super.onResume();
        FrameworkApplication.setCurrentActivity(this);
        AppThemeManager.applyThemeLayers(binding.themeLayers);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppThemeManager.hideThemeLayers(binding.themeLayers);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        AnalyticsTracker.stop();
        soundPlayer.stopAll();
    }
}
