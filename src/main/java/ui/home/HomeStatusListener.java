/*
 * Colours HomeFragment's content box to show whether spoken input matched the current word:
 * cleared when listening starts, green when the trimmed, lower-cased result equals the word's
 * normalized key, red otherwise.
 */
package ui.home;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.home.HomeFragment;

import java.util.ArrayList;

import helpers.AnalyticsTracker;

public final class HomeStatusListener extends AnalyticsTracker.BaseRecognitionListener {

    public final HomeFragment fragment;
    /**
     * Partial results are ignored; only the final result is checked.
     */
    @Override
    public void onPartialResults(ArrayList arraylist) {
    }

    @Override
    public void onResult(String s) {
        if (s.trim().toLowerCase().equals(fragment.currentWord.getNormalizedKey())) {
            fragment.binding.content.boxContent.setBackgroundResource(R.color.green_trans);
        } else {
            fragment.binding.content.boxContent.setBackgroundResource(R.color.red_trans);
        }
    }
    @Override
    public void onListeningStarted() {
        fragment.binding.content.boxContent.setBackgroundResource(R.color.transparent);
    }

    public HomeStatusListener(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
