/*
 * Scans every entry of the word store for a valid spelling whose normalized key contains the
 * lowercased keyword, then posts the matches to the activity's handler for display.
 */
package search;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;

import java.util.ArrayList;

import app.words.WordEntry;
import app.words.WordStore;
import display.ShowWordsRunnable;

/** Kind 3: the common words whose key holds the keyword; paging stops on a search result. */
public final class SearchTask implements Runnable {
    public final CommonScrollingActivity activity;
    public final int kind;
    public final String keyword;

    public SearchTask(CommonScrollingActivity activity, int kind, String keyword) {
        this.activity = activity;
        this.kind = kind;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        ArrayList<WordEntry> entries = new ArrayList<>();
        // Lowercasing lets "Cat" match; an empty keyword matches every valid entry.
        String key = keyword.toLowerCase();
        for (WordEntry entry : WordStore.getInstance().entriesByKey.values()) {
            if (entry.isValidSpelling() && entry.getNormalizedKey().contains(key)) {
                entries.add(entry);
            }
        }
        // Set before posting, so the marker is already in place when ShowWordsRunnable runs.
        activity.currentLevel = -100;
        activity.handler.post(new ShowWordsRunnable(activity, 2, entries));
    }
}
