/*
 * Drives the common word list screen. The first onStart wires the panel buttons, the list and the
 * search box, starts two startup jobs on the shared thread pool, and shows the progress bar. A
 * search (loadWords) or a letter tap (selectToken) does its lookup off the list, in a loader or in
 * the word store, and then hands the results to a runnable posted to the main-thread handler. The
 * games and levels panels fade in and out over 500 ms, and the back button and list touches close
 * them first. The single flash animation is kept in a field so that it can be stopped when the
 * levels panel closes, another level is highlighted or the activity is destroyed.
 */
package com.galvator.galdalia.ui.main.common;

import app.ads.SearchResultRunnable;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ContentScrollingBindingBase;
import app.ui.endicon.ClickActionListener;
import endicon.LevelsPanelClickListener;
import app.ui.listeners.ExitClickListener;
import listeners.GamesFabClickListener;
import app.ui.listeners.MultiActionClickListener;
import app.dictionary.ActionClickListener;
import app.dictionary.ActionClickListener2;
import app.dictionary.ActionClickListener3;
import app.dictionary.OptionClickListener;
import app.dictionary.SecondaryClickListener;
import app.dictionary.SwitchClickListener;
import app.evrenex.CommonScrollingTouchListener;
import app.evrenex.EndlessScrollListener;
import app.evrenex.HideViewCallback;
import app.evrenex.LetterAdapter;
import app.evrenex.SearchEditorActionListener;
import app.evrenex.ShowViewCallback;
import app.evrenex.WordListAdapter;
import app.evrenex.WordListLoader;
import app.words.WordEntry;
import app.words.WordStore;
import app.words.WordToken;

import clicks.ViewClickListener;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;

import androidx.core.os.HandlerCompat;

import display.ShowWordsRunnable;

import events.AnalyticsTracker;

import popups.ExitSnackbar;

import colors.ColorResolver;

import startup.StartupLoader;
import startup.StartupPreloader;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public class CommonScrollingActivity extends AppCompatActivity {
    /**
     * UNSET is 0, so the index and level fields start at 0, and loadWords puts currentIndex back
     * to 0.
     */
    public static final int
        UNSET = 0;

    /**
     * Runnables posted here run on the main thread. createAsync makes their messages asynchronous,
     * so sync barriers such as those used for frame drawing do not hold them back.
     */
    public final Handler
        handler = HandlerCompat.createAsync(Looper.getMainLooper());

    public ContentScrollingBindingBase
        binding;

    public RecyclerView
        recyclerView;

    public WordListAdapter
        wordListAdapter;

    public LetterAdapter
        letterAdapter;

    /**
     * onStart hands this same list object to WordListAdapter.
     */
    public ArrayList<WordEntry>
        words = new ArrayList<>();

    public ArrayList<WordToken>
        tokens = new ArrayList<>();

    public boolean
        started = false;

    public int
        currentIndex = UNSET,
        currentLevel = UNSET,
        minLevel = UNSET,
        maxLevel = UNSET,
        pageIndex = UNSET,
        loadCount = 0,
        scrollCount = 0;

    /**
     * highlightView looks for these ids inside each level row. Order matters, because only the
     * first id found in a row is toggled.
     */
    public final int[]
        highlightIds = {
            R.id.highlight_mustknow,
            R.id.highlight_easy,
            R.id.highlight_normal,
            R.id.highlight_difficult,
            R.id.highlight_mustknow
    };

    public View
        highlightedView;

    public YoYo.YoYoString
        animation;

    /**
     * The array is final and cannot be reassigned, but the flag inside it can be changed wherever
     * the array is passed, here ExitSnackbar.showExitPrompt.
     */
    public final boolean[]
        exitFlags = { false };

    /**
     * Clears any letter selection and resets currentIndex, then swaps the not-found text for the
     * progress bar. A WordListLoader for the input runs on the shared thread pool, and its Future
     * goes, with target 1, into a SearchResultRunnable posted to the main-thread handler.
     */
    public final void loadWords(String textInput) {
        selectToken(-1);
        this.currentIndex = UNSET;

        binding.notFoundText.setVisibility(View.INVISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);

        int resultTarget = 1;
        WordListLoader loader = new WordListLoader(this, textInput);
        Future result = FrameworkApplication.threadPool.submit(loader);
        SearchResultRunnable runnable = new SearchResultRunnable(this, resultTarget, result);
        handler.post(runnable);
    }

    public final void hideGames() {
        fadeOut(binding.gamesBinding.gamesPanel);
    }

    public final void hideLevels() {
        // The flash is stopped and dropped here, so a later highlightView starts without one
        // running and onDestroy finds nothing to stop.
        fadeOut(binding.levelsBinding.levelsPanel);
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 is handled. A RESULT_OK result with data is read as a list of
        // recognizer results, and its first entry, if there is one, is echoed in a short snackbar.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> result = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);
                if (result != null && result.size() > 0) {
                    String speakText = result.get(0);
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                            "You said: " + speakText, Snackbar.LENGTH_SHORT);
                    // The snackbar is recoloured by hand: the background tint is set on its view,
                    // and the message text colour through its first child, a
                    // SnackbarContentLayout.
                    ColorStateList backgroundTint = ColorStateList.valueOf(
                            ColorResolver.getColor(R.color.black_light));
                    ViewGroup snackbarView = (ViewGroup) snackbar.getView();
                    snackbarView.setBackgroundTintList(backgroundTint);
                    int textColor = ColorResolver.getColor(R.color.white);
                    ((SnackbarContentLayout) snackbarView.getChildAt(0)).getMessageView()
                            .setTextColor(textColor);
                    snackbar.show();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes a visible games panel first, then a visible levels panel. Only when neither
        // is shown does it open the exit prompt with exitFlags.
        if (binding.gamesBinding.gamesPanel.getVisibility() == View.VISIBLE) {
            hideGames();
        } else if (binding.levelsBinding.levelsPanel.getVisibility() == View.VISIBLE) {
            hideLevels();
        } else {
            ExitSnackbar.showExitPrompt(this, exitFlags);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ContentScrollingBindingBase.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FrameworkApplication.setCurrentActivity(this);

        CollapsingToolbarLayout appBarLayout = binding.toolbarLayout;
        appBarLayout.setTitleEnabled(false);

        CharSequence title = "Common Wordlist";
        appBarLayout.setTitle(title);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Theme layers are hidden here and in onStop, and applied in onResume and on the first
        // onStart.
        AppThemeManager.hideThemeLayers(binding.themeEffects);
    }

    @Override
    public final void onResume() {
        super.onResume();
        FrameworkApplication.setCurrentActivity(this);
        AppThemeManager.applyThemeLayers(binding.themeEffects);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // onStart runs each time the activity becomes visible. The started flag limits the
        // listener wiring, adapter setup and startup jobs to the first call.
        if (!started) {
            binding.gamesBinding.thirdGameButton.setOnClickListener(new SwitchClickListener(1, this));
            binding.gamesBinding.firstGameButton.setOnClickListener(new ActionClickListener3(3, this));
            binding.gamesBinding.secondGameButton.setOnClickListener(new SecondaryClickListener(3, this));
            binding.gamesBinding.fourthGameButton.setOnClickListener(new OptionClickListener(3, this));
            binding.gamesBinding.gamesPanel.setOnClickListener(new ExitClickListener(2, this));

            binding.gamesFab.setOnClickListener(new GamesFabClickListener(4, this));
            binding.commonBackButton.setOnClickListener(new ClickActionListener(3, this));
            binding.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
            binding.clearTextButton.setOnClickListener(new home.ActionClickListener(3, this));

            // The levels panel starts GONE, so fadeIn will act on it and fadeOut will skip it
            // until it is opened.
            binding.levelsBinding.levelsPanel.setVisibility(View.GONE);
            binding.menuFab.setOnClickListener(new MultiActionClickListener(3, this));
            binding.levelsBinding.fourthLevelButton.setOnClickListener(new ActionClickListener(1, this));
            binding.levelsBinding.thirdLevelButton.setOnClickListener(new app.ui.lists.ActionClickListener(1, this));
            binding.levelsBinding.fifthLevelButton.setOnClickListener(new ViewClickListener(3, this));
            binding.levelsBinding.secondLevelButton.setOnClickListener(new app.ui.lists.OptionClickListener(1, this));
            binding.levelsBinding.firstLevelButton.setOnClickListener(new ActionClickListener2(2, this));
            binding.levelsBinding.levelsPanel.setOnClickListener(new LevelsPanelClickListener(3, this));

            pageIndex = 0;
            recyclerView = binding.wordsBinding.wordList;
            // Touches on the list go to CommonScrollingTouchListener and flings go to
            // EndlessScrollListener; each is given this activity.
            recyclerView.setOnTouchListener(new CommonScrollingTouchListener(this));
            recyclerView.setOnFlingListener(new EndlessScrollListener(this));
            wordListAdapter = new WordListAdapter(this, words);
            recyclerView.setAdapter(wordListAdapter);

            // The progress bar is shown before the two startup jobs start. They are passed to
            // execute, not submit, so no Future is kept for them.
            binding.notFoundText.setVisibility(View.INVISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);

            Executor runner = FrameworkApplication.threadPool;
            runner.execute(new StartupLoader(2, this));
            runner.execute(new StartupPreloader(3, this));

            AppThemeManager.applyThemeLayers(binding.themeEffects);
            // Set last, after all the wiring, so every later onStart skips the whole block.
            started = true;
        }
    }
    @Override
    public final void onStop() {
        super.onStop();
        // AnalyticsTracker.flush is called on every stop, not only on the last one.
        AnalyticsTracker.flush();
        AppThemeManager.hideThemeLayers(binding.themeEffects);
    }

    /**
     * An index of -1 means no selection, and WordToken.PLACEHOLDER is compared instead. Each
     * letter whose text differs from the selected text has its source set to "" and is redrawn.
     * For example, with letters A, B, C and index 2, A and B are cleared and C is left as it is.
     * For an index of 0 or more, the text is looked up in WordStore on the calling thread, and the
     * matches are shown by a ShowWordsRunnable posted to the handler.
     */
    public final void selectToken(int index) {
        WordToken selected = index >= 0
                ? letterAdapter.letters.get(index)
                : WordToken.PLACEHOLDER;
        LetterAdapter adapter = this.letterAdapter;

        for (int i = 0; i < adapter.letters.size(); ++i) {
            if (!Objects.equals(adapter.letters.get(i).text, selected.text)) { // deselect
                adapter.letters.get(i).source = "";
                adapter.notifyItemChanged(i);
            }
        }

        if (index >= 0) {
            String word = selected.text;
            ArrayList<WordEntry> entries = WordStore.getInstance().findEntriesMatching(word);
            binding.progressBar.setVisibility(View.VISIBLE);
            handler.post(new ShowWordsRunnable(this, 2, entries));
        }
    }

    /** A touch on the word list closes the games and levels panels over it. */
    public final void onListTouched() {
        hideGames();
        hideLevels();
    }

    /**
     * Fades a VISIBLE layout out over 500 ms and runs HideViewCallback when the animation ends. A
     * layout that is INVISIBLE or GONE is left alone, so calling this on a closed panel does
     * nothing.
     */
    public static void fadeOut(ConstraintLayout constraintLayout) {
        if (constraintLayout.getVisibility() == View.VISIBLE) {
            long duration = 500L;
            HideViewCallback callback = new HideViewCallback(constraintLayout);
            YoYo.with(Techniques.FadeOut).duration(duration).onEnd(callback)
                    .playOn(constraintLayout);
        }
    }

    /**
     * The mirror of fadeOut: it acts only when the layout is not VISIBLE, and it gives
     * ShowViewCallback to the animation's onStart rather than onEnd.
     */
    public static void fadeIn(ConstraintLayout constraintLayout) {
        if (constraintLayout.getVisibility() != View.VISIBLE) {
            long duration = 500L;
            ShowViewCallback callback = new ShowViewCallback(constraintLayout);
            YoYo.with(Techniques.FadeIn).duration(duration).onStart(callback)
                    .playOn(constraintLayout);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * For each child row of levelRows, the first highlightIds entry found in that row is made
     * VISIBLE if the row is the given view and INVISIBLE otherwise, and the inner loop then
     * breaks. Rows that contain none of the ids are left unchanged. Any running flash is stopped
     * before the new one starts, so this method leaves at most one flash running.
     */
    public final void highlightView(View view) {
        ViewGroup levels = binding.levelsBinding.levelRows;
        for (int j = 0; j < levels.getChildCount(); ++j) {
            for (int k: highlightIds) {
                View element = levels.getChildAt(j).findViewById(k);
                if (element == null) {
                    continue;
                }
                if (view == levels.getChildAt(j)) {
                    element.setVisibility(View.VISIBLE);
                } else {
                    element.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
        if (animation != null) {
            animation.stop();
            animation = null;
        }
        // Record, then animate the selection
        highlightedView = view;
        // The flash lasts 1000 ms. Its handle is kept so that hideLevels and onDestroy can stop
        // it.
        animation = YoYo.with(Techniques.Flash).duration(1000L).playOn(view);
    }
}
