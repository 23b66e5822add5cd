/*
 * Handles keyboard editor actions on the search field. Only the search action runs the search,
 * hides the keyboard and logs the query text.
 */
package galdalia.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galvator.galdalia.ui.main.search.SearchActivityNew;

import analytics.Analytics;
import display.DisplayUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivityNew activity;

    public SearchEditorActionListener(SearchActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchActivityNew activity = this.activity;
            activity.performSearch();
            DisplayUtils.hideKeyboard(activity);
            // The logged text is read from the view after the search has started, which is the
            // query as it was submitted.
            Analytics.logEvent("search", view.getText().toString(), "search");
            // Returning true consumes the search action. Any other action returns false, so the
            // default editor handling still runs.
            return true;
        }
        return false;
    }
}
