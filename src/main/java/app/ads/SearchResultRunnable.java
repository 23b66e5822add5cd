package app.ads;

import android.view.View;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;

import java.util.ArrayList;
import java.util.concurrent.Future;

import app.words.WordEntry;

/**
 * Kind 1: waits for a level's WordListLoader and shows its entries. An empty result means the
 * level was already shown, so the list stays as it is.
 */
public final class SearchResultRunnable implements Runnable {
    public final CommonScrollingActivity activity;
    public final int kind;
    public final Future result;

    public SearchResultRunnable(CommonScrollingActivity activity, int kind, Future result) {
        this.activity = activity;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void run() {
        ArrayList<WordEntry> entries = new ArrayList<>();
        try {
            entries = (ArrayList<WordEntry>) result.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.binding.progressBar.setVisibility(View.INVISIBLE);
        if (!entries.isEmpty()) {
            activity.pageIndex = 0;
            activity.wordListAdapter.updateWords(entries);
            activity.recyclerView.scrollToPosition(0);
        }
        activity.binding.notFoundText.setVisibility(activity.words.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }
}
