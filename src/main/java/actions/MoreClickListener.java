/*
 * Opens the brief dictionary popup for the word shown in a word-list row when its "more" button is
 * clicked. It uses the row's holder and the hosting activity.
 */
package actions;

import android.app.Activity;
import android.view.View;

import app.dictionary.DictionaryBriefPopup;
import app.evrenex.WordListAdapter;
import app.words.WordEntry;

/** Kind 1: the "more" button of a common-word row opens the word's brief dictionary popup. */
public final class MoreClickListener implements View.OnClickListener {
    public final WordListAdapter.WordViewHolder holder;
    public final int kind;
    public final Activity activity;

    public MoreClickListener(WordListAdapter.WordViewHolder holder, int kind, Activity activity) {
        this.holder = holder;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tag is read at click time, so a recycled holder shows its current word. The tag must
        // be a WordEntry.
        new DictionaryBriefPopup().showEntry(activity, (WordEntry) holder.wordView.getTag());
    }
}
