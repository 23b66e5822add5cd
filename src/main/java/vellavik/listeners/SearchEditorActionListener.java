/*
 * Runs a search from the keyboard's search action: it hides the keyboard and clears focus, then,
 * if the trimmed and lower-cased input is not empty, disables the search button and calls the
 * activity's search.
 */
package vellavik.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galvator.galdalia.ui.vellavik.SpeedyActivity;

import appcontext.AppContext;

import display.DisplayUtils;

/**
 * Use in {@link SpeedyActivity}
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SpeedyActivity activity;

    public SearchEditorActionListener(SpeedyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            DisplayUtils.hideKeyboard(activity);
            AppContext.clearFocus(v);
            // Normalized so that input such as "  News " is searched as "news".
            String searchStr = activity.binding.searchBar.searchInput.getText().toString().trim().toLowerCase();
            if (!searchStr.isEmpty()) {
                activity.binding.searchButton.setEnabled(false);
                activity.search(searchStr);
                handled = true;
            }
        }
        // True only when a search started, so other actions and empty input fall back to default
        // handling.
        return handled;
    }
}
