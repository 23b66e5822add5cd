package callbacks;

import android.view.View;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;

import java.util.ArrayList;

import app.words.WordEntry;

/**
 * Kind 5: posted on the common-words screen's handler with the next page of entries, which are
 * added after the shown ones.
 */
public final class ResultsRunnable implements Runnable {
    public final CommonScrollingActivity activity;
    public final int kind;
    public final ArrayList<WordEntry> results;

    public ResultsRunnable(CommonScrollingActivity activity, int kind, ArrayList<WordEntry> results) {
        this.activity = activity;
        this.kind = kind;
        this.results = results;
    }

    @Override
    public final void run() {
        activity.binding.progressBar.setVisibility(View.INVISIBLE);
        int start = activity.words.size();
        activity.words.addAll(results);
        activity.wordListAdapter.notifyItemRangeInserted(start, results.size());
    }
}
