package galdalia.ui.search;

import android.view.View;

import com.galvator.galdalia.ui.main.search.SearchActivityNew;

/**
 * Handles clicks on the search button.
 * If the search text is focused and not blank, performs the search; otherwise selects the search text.
 */
public final class SearchButtonClickListener implements View.OnClickListener {
    public final SearchActivityNew activity;

    @Override
    public final void onClick(View view) {
        SearchActivityNew activity = this.activity;
        // Whitespace-only text counts as blank, so "  " selects the text instead of searching. An
        // unfocused field is also selected, even when it holds text.
        boolean selectAll = !(activity.searchText.isFocused() && activity.searchText.getText().toString().trim().length() > 0);
        if (!selectAll) {
            activity.performSearch();
        } else {
            activity.selectSearchText();
        }
    }

    public SearchButtonClickListener(SearchActivityNew activity) {
        this.activity = activity;
    }
}
