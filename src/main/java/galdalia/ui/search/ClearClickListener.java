/*
 * When clicked, it matches the mic button and the guide to the search field. An empty field hides
 * the mic and shows the guide, and any other content does the reverse.
 */
package galdalia.ui.search;

import android.view.View;

import com.galvator.galdalia.ui.main.search.SearchActivityNew;

public final class ClearClickListener implements View.OnClickListener {
    public final SearchActivityNew activity;

    @Override
    public final void onClick(View view) {
        SearchActivityNew activity = this.activity;
        // The length is not trimmed, so a field holding only spaces counts as non-empty and keeps
        // the mic visible.
        boolean isEmpty = !(activity.searchText.getText().toString().length() > 0);
        activity.micButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        activity.setGuideVisible(isEmpty);
    }

    public ClearClickListener(SearchActivityNew activity) {
        this.activity = activity;
    }
}
