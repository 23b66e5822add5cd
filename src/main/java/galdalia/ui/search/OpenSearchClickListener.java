package galdalia.ui.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galvator.galdalia.ui.main.search.SearchActivityNew;

/**
 * Focuses the search field of a {@link SearchActivityNew}, clears it and shows the keyboard.
 */
public final class OpenSearchClickListener implements View.OnClickListener {
    public final SearchActivityNew activity;

    public OpenSearchClickListener(SearchActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SearchActivityNew activity = this.activity;
        // The field is cleared and focused, then the keyboard is requested, which is only shown
        // for the focused view. setFocusable comes before requestFocus, because focus is only
        // granted to a focusable view. The guide is shown because the field is now empty.
        InputMethodManager input = (InputMethodManager) activity.searchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.searchText.setText("");
        activity.searchText.setFocusable(true);
        activity.searchText.requestFocus();
        input.showSoftInput(activity.searchText, InputMethodManager.SHOW_IMPLICIT);
        activity.setGuideVisible(true);
    }
}
