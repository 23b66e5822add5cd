package com.galvator.galdalia.ui.speak2me;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;

import java.util.ArrayList;

import app.audio.GameAudioManager;
import app.binding.Speak2MeBinding;
import app.game.ui.GameSession;
import app.game.ui.GameTimer;
import app.game.ui.PointsPopup;
import app.oxford.OxfordSoundManager;
import app.profile2.ProfileManager;
import app.words.WordEntry;
import app.words.WordStore;
import colors.ColorResolver;
import display.DisplayUtils;
import extras.BundleExtras;
import gametype.GameType;
import helpers.AnalyticsTracker;
import pg.ExitDialog;
import recordings.CopyTextLongClickListener;
import recordings.Recording;
import recordings.Speak2MeDialogCallback;
import recordings.SpeakOptionsLongClickListener;
import recordings.SpeechListener;
import recordings.TaskRunnable;

/**
 * Speak2Me: a word (or any text typed in the input) is said aloud; the recognized speech is
 * compared word by word with it (SpeechListener), scored and recorded in the session. The player's
 * own recordings of the word are listed below.
 */
public class Speak2MeActivity extends AppCompatActivity {

    public static final int requestCode = 0;

    /** The entry being practised; entry holds a WordEntry. */
    public static final class WordState {
        public Object entry = WordEntry.EMPTY;
    }

    public Speak2MeBinding binding;
    public GameAudioManager soundPlayer;
    public LottieAnimationView listeningAnim;
    public PointsPopup coinFx;
    public final AnalyticsTracker speechController = new AnalyticsTracker();
    public final WordState wordState = new WordState();
    public final ArrayList<Recording> recordings = new ArrayList<>();
    /** The player's recording of the current word (started by ActivityStartTask). */
    public Recording recording;

    public String word = "";
    public String lastSpoken = "";
    public int mode = 1;
    public boolean showDiff = true;
    public boolean answered = false;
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

        binding.micAnimation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startSpeaking();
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
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                nextWord();
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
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
        binding.scoreText.setText(GameSession.getInstance().formatScore());
        wordIndex = 0;
        skipCount = 0;
        spamCounter = 0;
        nextWord();
    }

    /** Shows the next word to say, with the player's recordings of it. */
    public final void nextWord() {
        WordEntry entry = null;
        try {
            WordStore store = WordStore.getInstance();
            entry = mode == 3 ? store.flagged.get(wordIndex) : mode == 2 ? store.getAllEntries().get(wordIndex) : store.pickSafeRandomEntry();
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
        AnalyticsTracker.stop();
        soundPlayer.stopAll();
    }
}
