/*
 * Shows one article received as JSON in the "news" extra, runs a timed word-by-word display of its
 * body, and records and plays the reader's own audio keyed to the article id. onCreate parses the
 * article, builds the Binding of views and wires the buttons. It then starts the full-text fetch
 * and a reload of recordings off the main thread; the fetch fills in body and vocab and redraws
 * through showText. Reading is a Runnable on the main-thread handler that reposts itself, steps
 * readingIndex through words, and ends in finishReading, which restores the article view. Recorder
 * state lives in RecordingManager, and updateControls is called after each change so the buttons
 * follow it.
 */
package com.galvator.galdalia.ui.vellavik;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.StringPairBundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.dictionary.ActionClickListener2;
import app.dictionary.ItemClickListener;
import app.dictionary.PracticeClickDispatcher;
import app.dictionary.SwitchClickListener;
import app.loader.CacheKeys;
import app.runnables.CleanupTask;
import app.sync.FlowRequestSender;
import app.ui.action.ClickHandler;
import app.ui.listeners.ActionRunnable;
import app.ui.listeners.ViewClickDispatcher;
import app.ui.lists.ActionClickListener;
import app.ui.lists.OptionClickListener;

import com.bumptech.glide.Glide;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;
import com.galvator.libs.FrameworkApplication;
import com.google.android.gms.internal.ads.PagedRowsCallback;

import files.FileUtils;

import java.util.ArrayList;

import json.JsonSerializer;

import org.json.JSONArray;

import recording.RecordingManager;
import recordings.Recording;

import vellavik.listeners.DetailsTouchListener;

import viewmodel.ReadingSession;

/**
 * One article: its text, a speed reading of it word by word at the chosen speed, and the reader's
 * own recordings of it (prefix "bne", shared with the community list).
 */
public class SpeedyDetailsActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_CODE = 0;
    public static int flag = 0;

    /**
     * Built once in onCreate from details_root; every method that touches views goes through it,
     * so none of them may run before onCreate.
     */
    public Binding binding;
    /**
     * Main-looper handler that runs the word loop of startReading; handleBack clears all of its
     * callbacks and messages at once, which also drops anything else posted on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Parsed from the "news" extra in onCreate; loadContent later overwrites only its body and
     * vocab with the fetched article.
     */
    public SpeedyNewsObject newsObject;
    public ReadingSession readingSession;
    /**
     * Load state returned by loadContent; its code changes from "0" to "200" or "404" when the
     * fetch answers.
     */
    public Content content;

    /** 1 slow, 2 normal, 3 fast, 4, 6 and 8 are 2x, 3x and 4x. */
    public int speedLevel = 2;
    /**
     * Whitespace-split body set by startReading; empty until the first reading.
     */
    public String[] words = new String[0];
    /**
     * Index of the next word to show, which also equals how many words have been shown, and is the
     * value fed to progressBar.
     */
    public int readingIndex = 0;

    /**
     * Article id as a string, so every Recording made here is keyed to this article under the
     * "bne" prefix.
     */
    public String recordingKey;
    /**
     * The recording that play, delete and cancel act on: a fresh one from onCreate or
     * toggleRecording, or the newest stored one after updateViews.
     */
    public Recording recording;
    /**
     * Stored recordings of this article; while it is empty, play and delete stay disabled.
     */
    public ArrayList<Recording> recordingList = new ArrayList<>();
    /**
     * At most one player at a time: stopPlayback releases it and sets it to null before any new
     * one is created.
     */
    public MediaPlayer player;

    /**
     * Serializes the article to JSON under "news", the same key onCreate reads back with
     * SpeedyNewsObject.fromJson.
     */
    public static void open(SpeedyNewsObject news) {
        Bundle bundle = new Bundle();
        bundle.putString("news", JsonSerializer.getInstance().toJson(news));
        FrameworkApplication.startActivityWithBundle(bundle, SpeedyDetailsActivity.class);
    }

    public static void start(SpeedyNewsObject news) {
        open(news);
    }

    /**
     * Order matters: newsObject is needed for recordingKey, the texts and the image, and binding
     * must exist before listeners are set and before showText, the fetch callback or
     * updateControls touch views.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedy_details);
        FrameworkApplication.setCurrentActivity(this);

        newsObject = SpeedyNewsObject.fromJson(getIntent().getStringExtra("news"));
        readingSession = new ViewModelProvider(this).get(ReadingSession.class);
        binding = new Binding(findViewById(R.id.details_root));

        recordingKey = String.valueOf(newsObject.id);
        recording = new Recording("bne", recordingKey);

        binding.titleText.setText(newsObject.title);
        binding.dateText.setText(newsObject.date);
        binding.readingPanel.headerText.setText(newsObject.title);
        Glide.with(this).load(newsObject.thumbnail).centerCrop().into(binding.image);
        showText();

        binding.toolbar.backButton.setOnClickListener(new OptionClickListener(6, this));
        binding.toolbar.menuButton.setOnClickListener(new ClickHandler(6, this));
        binding.startButton.setOnClickListener(new SwitchClickListener(6, this));
        binding.stopButton.setOnClickListener(new ActionClickListener2(7, this));
        binding.smallerButton.setOnClickListener(new ViewClickDispatcher(4, this));
        binding.communityButton.setOnClickListener(new ActionClickListener(7, this));
        binding.deleteButton.setOnClickListener(new ItemClickListener(6, this));
        binding.cancelButton.setOnClickListener(new PracticeClickDispatcher(4, this));
        binding.recordButton.setOnClickListener(v -> toggleRecording());
        binding.playButton.setOnClickListener(v -> playRecording());
        // Checking a speed option changes speedLevel at once; a running reading uses the new delay
        // from its next word, because the delay is computed on each repost.
        binding.optionsBox.setOnCheckedChangeListener((group, checkedId) -> speedLevel = speedOf(checkedId));
        binding.primaryPanel.setOnTouchListener(new DetailsTouchListener(this));
        binding.readingPanel.root.setOnTouchListener(new DetailsTouchListener(this));

        // Returns at once with code "0"; the text fills in later, when the fetch answers.
        content = loadContent();
        // Runs asynchronously, so the updateControls call just below sets the first button state
        // from the list as it stands before the reload finishes.
        reloadRecordings();
        updateControls();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered again on every resume, not only at creation.
        FrameworkApplication.setCurrentActivity(this);
    }

    @Override
    public final void onDestroy() {
        new CleanupTask(3, this).run();
        // The player is released and the recorder stopped before super.onDestroy.
        stopPlayback();
        RecordingManager.stopRecording();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        handleBack();
    }

    /** Back stops a running reading first, then closes the screen. */
    public final void handleBack() {
        // A visible reading panel is what marks a reading in progress; clearing the handler first
        // stops the word loop from reposting itself after finishReading.
        if (binding.readingPanel.root.getVisibility() == View.VISIBLE) {
            handler.removeCallbacksAndMessages(null);
            finishReading();
        } else {
            closeScreen();
        }
    }

    public final void closeDetails() {
        closeScreen();
    }

    public final void closeScreen() {
        // Releases the player before finish so audio ends with the screen.
        stopPlayback();
        finish();
    }

    /**
     * Fetches the full article by id; until it arrives the list row's text is shown. A failed
     * load leaves code "404" so the screen can try again.
     */
    public final Content loadContent() {
        // The callback fills in this object later, so callers must read its code after the fetch
        // answers, not right after this returns.
        final Content loading = new Content();
        Bundle data = StringPairBundle.of("tag", "speedyArticle", "a", "article");
        data.putString("id", String.valueOf(newsObject.id));
        FlowRequestSender.sendCachedRequest(CacheKeys.ApiConfig.speedyLessonUrl, data, 0, new PagedRowsCallback() {
            @Override
            public void onRows(int totalPages, int totalRows, JSONArray rows) {
                // An empty result counts as failure: the list row's text stays on screen and code
                // becomes "404".
                if (rows.length() == 0) {
                    loading.code = "404";
                    return;
                }
                // Only the first row is used, and only body and vocab are copied over, so title,
                // date and thumbnail keep the list row's values.
                SpeedyNewsObject article = SpeedyNewsObject.fromJson(rows.optJSONObject(0).toString());
                // The view updates and the "200" code go to the UI thread, because showText sets
                // text and visibility.
                runOnUiThread(() -> {
                    newsObject.body = article.body;
                    newsObject.vocab = article.vocab;
                    loading.code = "200";
                    showText();
                });
            }

            @Override
            public void onError(String message) {
                loading.code = "404";
            }
        });
        return loading;
    }

    public final void showBottomBar(boolean show) {
        // GONE rather than INVISIBLE, so the bar gives up its space while hidden.
        binding.bottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the article word by word from its start; the bars hide until the reader swipes. */
    public final void startReading() {
        // trim before split stops leading or trailing spaces from producing an empty word; for
        // example " one  two " gives ["one", "two"]. An empty body still yields one empty word,
        // which is shown once before the reading finishes.
        words = newsObject.body.trim().split("\\s+");
        readingIndex = 0;
        binding.primaryPanel.setVisibility(View.GONE);
        binding.secondaryPanel.setVisibility(View.GONE);
        binding.topBar.root.setVisibility(View.GONE);
        showBottomBar(false);
        // Max equals the word count; since the index is incremented before setProgress, progress
        // reaches max exactly on the last word.
        binding.progressBar.setMax(words.length);
        // Posted rather than run directly, so the first word appears on the next turn of the main
        // loop; each run reposts itself until the words run out.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // At the end the loop stops simply by not reposting, and the article view comes
                // back.
                if (readingIndex >= words.length) {
                    finishReading();
                    return;
                }
                binding.readingPanel.wordText.setText(words[readingIndex]);
                readingIndex++;
                binding.progressBar.setProgress(readingIndex);
                // 600 ms divided by speedLevel with integer division: normal (2) gives 300 ms per
                // word, slow (1) gives 600 ms, and 4x (8) gives 75 ms.
                handler.postDelayed(this, 600 / speedLevel);
            }
        });
    }

    /** Back to the article: the intro, the start button and the speed options show again. */
    public final void finishReading() {
        // Hides the reading and its controls, then shows the intro, the options and both bars
        // again; showText makes primaryPanel visible, which undoes what startReading hid.
        binding.readingPanel.root.setVisibility(View.GONE);
        binding.controlsBox.setVisibility(View.GONE);
        binding.progressBox.setVisibility(View.GONE);
        binding.introPanel.root.setVisibility(View.VISIBLE);
        binding.startBox.setVisibility(View.VISIBLE);
        binding.optionsBox.setVisibility(View.VISIBLE);
        binding.topBar.root.setVisibility(View.VISIBLE);
        showBottomBar(true);
        showText();
    }

    /** The record, cancel, play and delete buttons follow the recorder and the stored recordings. */
    public final void updateControls() {
        // Read once so all four buttons agree on the same recorder state.
        boolean recordingNow = RecordingManager.isRecording();
        binding.recordButton.setText(recordingNow ? R.string.recording : R.string.record);
        binding.cancelButton.setVisibility(recordingNow ? View.VISIBLE : View.GONE);
        // Play and delete need both a stored recording and an idle recorder.
        binding.playButton.setEnabled(!recordingNow && !recordingList.isEmpty());
        binding.deleteButton.setEnabled(!recordingNow && !recordingList.isEmpty());
    }

    /** Loads this article's recordings off the main thread; ActionRunnable posts the update. */
    public final void reloadRecordings() {
        FrameworkApplication.threadPool.execute(new ActionRunnable(2, this));
    }

    /** The newest stored recording becomes the one play and delete act on. */
    public final void updateViews() {
        // With an empty list, recording keeps its earlier value, for example the unsaved one made
        // in onCreate.
        if (!recordingList.isEmpty()) {
            recording = recordingList.get(recordingList.size() - 1);
        }
        binding.recordingsText.setText(String.valueOf(recordingList.size()));
        updateControls();
    }

    public final void stopPlayback() {
        if (player != null) {
            // release frees the player's resources; setting the field to null makes repeat calls
            // do nothing.
            player.release();
            player = null;
        }
    }

    /** The recorder keeps recording; only the stop waiting to run is dropped. */
    public final void cancelPendingStop() {
        // Removes every pending message on the recorder's handler, including the delayed stop
        // posted by toggleRecording. Clearing stopPending then lets the next tap schedule a stop
        // again.
        RecordingManager.recorder.handler.removeCallbacksAndMessages(null);
        RecordingManager.recorder.stopPending.set(false);
        updateControls();
    }

    /** Stops the recorder and throws the unfinished file away. */
    public final void cancelRecording() {
        RecordingManager.stopRecording();
        // Deletes the file of the current recording, which after toggleRecording is the one just
        // started.
        FileUtils.delete(recording.getFilePath());
        updateControls();
    }

    public final void toggleRecording() {
        // Playback stops first, so the player is never running when recording begins.
        stopPlayback();
        // There are three cases. When idle, a fresh Recording of this article starts. While
        // recording with no stop pending, the stop is scheduled. While a stop is already pending,
        // nothing happens, so a second tap within the 500 ms is ignored.
        if (!RecordingManager.isRecording()) {
            recording = new Recording("bne", recordingKey);
            RecordingManager.startRecording(recording.getFilePath());
        } else if (!RecordingManager.recorder.stopPending.get()) {
            // The stop waits half a second so the last word is kept; cancel can still drop it.
            RecordingManager.recorder.stopPending.set(true);
            RecordingManager.recorder.handler.postDelayed(() -> {
                // After the stop, the reload brings the new file into recordingList.
                RecordingManager.stopRecording();
                reloadRecordings();
            }, 500);
        }
        updateControls();
    }

    public final void playRecording() {
        // Any earlier player is released so that only one plays.
        stopPlayback();
        // MediaPlayer.create returns null when the file can't be prepared, for example when no
        // recording has been saved yet; the null check below then skips start.
        player = MediaPlayer.create(this, android.net.Uri.fromFile(new java.io.File(recording.getFilePath())));
        if (player != null) {
            // Releasing on completion means the next press of play creates a fresh player.
            player.setOnCompletionListener(mp -> stopPlayback());
            player.start();
        }
    }

    private void showText() {
        // Falls back to the list row's summary while the fetched body is still empty.
        binding.primaryText.setText(newsObject.body.isEmpty() ? newsObject.summary : newsObject.body);
        binding.secondaryText.setText(newsObject.vocab);
        binding.primaryPanel.setVisibility(View.VISIBLE);
        // The vocab panel hides when vocab is null or empty.
        binding.secondaryPanel.setVisibility(newsObject.vocab == null || newsObject.vocab.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Maps the checked RadioGroup id to speedLevel; any id not listed, including the normal
     * option, gives 2.
     */
    private static int speedOf(int checkedId) {
        if (checkedId == R.id.details_speed_slow) return 1;
        if (checkedId == R.id.details_speed_fast) return 3;
        if (checkedId == R.id.details_speed_2x) return 4;
        if (checkedId == R.id.details_speed_3x) return 6;
        if (checkedId == R.id.details_speed_4x) return 8;
        return 2;
    }

    /** The state of the full-article load; "404" when it failed. */
    public static final class Content {
        /**
         * Starts at "0", meaning the fetch has not answered yet.
         */
        public String code = "0";
    }

    /**
     * The top bar: its root and the two buttons found inside it.
     */
    public static final class Bar {
        public final View root;
        public final ImageButton backButton;
        public final ImageButton menuButton;

        public Bar(View root) {
            this.root = root;
            backButton = root.findViewById(R.id.details_back);
            menuButton = root.findViewById(R.id.details_menu);
        }
    }

    /**
     * Wraps only a root view, used for the intro, which is shown or hidden as a whole.
     */
    public static final class Panel {
        public final View root;

        public Panel(View root) {
            this.root = root;
        }
    }

    /**
     * The word-by-word view: headerText gets the title in onCreate and wordText gets the current
     * word.
     */
    public static final class ReadingPanel {
        public final View root;
        public final TextView headerText;
        public final TextView wordText;
        public final TextView speedText;

        public ReadingPanel(View root) {
            this.root = root;
            headerText = root.findViewById(R.id.details_reading_header);
            wordText = root.findViewById(R.id.details_reading_word);
            speedText = root.findViewById(R.id.details_reading_speed);
        }
    }

    /** The views of activity_speedy_details. toolbar and topBar are the same bar. */
    public static final class Binding {
        public final View root;
        public final Bar toolbar;
        public final Bar topBar;
        public final Panel introPanel;
        public final TextView titleText;
        public final TextView dateText;
        public final ImageView image;
        public final View primaryPanel;
        public final TextView primaryText;
        public final View secondaryPanel;
        public final TextView secondaryText;
        public final View progressBox;
        public final ProgressBar progressBar;
        public final View startBox;
        public final Button startButton;
        public final RadioGroup optionsBox;
        public final View tipsBox;
        public final View controlsBox;
        public final Button stopButton;
        public final ReadingPanel readingPanel;
        public final View bottomBar;
        public final ImageButton smallerButton;
        public final Button recordButton;
        public final ImageButton cancelButton;
        public final ImageButton playButton;
        public final ImageButton deleteButton;
        public final ImageButton communityButton;
        public final TextView recordingsText;

        public Binding(View root) {
            this.root = root;
            toolbar = new Bar(root.findViewById(R.id.details_top_bar));
            // Both names hold one Bar instance, so hiding topBar also hides the toolbar buttons.
            topBar = toolbar;
            introPanel = new Panel(root.findViewById(R.id.details_intro));
            titleText = root.findViewById(R.id.details_title);
            dateText = root.findViewById(R.id.details_date);
            image = root.findViewById(R.id.details_image);
            primaryPanel = root.findViewById(R.id.details_primary_panel);
            primaryText = root.findViewById(R.id.details_primary_text);
            secondaryPanel = root.findViewById(R.id.details_secondary_panel);
            secondaryText = root.findViewById(R.id.details_secondary_text);
            progressBox = root.findViewById(R.id.details_progress_box);
            progressBar = root.findViewById(R.id.details_progress);
            startBox = root.findViewById(R.id.details_start_box);
            startButton = root.findViewById(R.id.details_start);
            optionsBox = root.findViewById(R.id.details_options);
            tipsBox = root.findViewById(R.id.details_tips);
            controlsBox = root.findViewById(R.id.details_controls);
            stopButton = root.findViewById(R.id.details_stop);
            readingPanel = new ReadingPanel(root.findViewById(R.id.details_reading));
            bottomBar = root.findViewById(R.id.details_bottom_bar);
            smallerButton = root.findViewById(R.id.details_text_smaller);
            recordButton = root.findViewById(R.id.details_record);
            cancelButton = root.findViewById(R.id.details_record_cancel);
            playButton = root.findViewById(R.id.details_play);
            deleteButton = root.findViewById(R.id.details_delete);
            communityButton = root.findViewById(R.id.details_community);
            recordingsText = root.findViewById(R.id.details_recordings);
        }
    }
}
