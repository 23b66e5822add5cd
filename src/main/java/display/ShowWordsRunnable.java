package display;

import android.view.View;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;

import java.util.ArrayList;

import app.words.WordEntry;

/**
 * Posted on the common-words screen's handler: kind 2 puts the given entries in the word list in
 * place of the shown ones, or shows the not-found text when there are none.
 */
public final class ShowWordsRunnable implements Runnable {
    public final CommonScrollingActivity activity;
    public final int kind;
    public final ArrayList<WordEntry> entries;

    public ShowWordsRunnable(CommonScrollingActivity activity, int kind, ArrayList<WordEntry> entries) {
        this.activity = activity;
        this.kind = kind;
        this.entries = entries;
    }

    @Override
    public final void run() {
        activity.binding.progressBar.setVisibility(View.INVISIBLE);
        activity.wordListAdapter.updateWords(entries);
        activity.binding.notFoundText.setVisibility(entries.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }
}
