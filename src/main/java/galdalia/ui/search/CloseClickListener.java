package galdalia.ui.search;

import android.view.View;

import com.galvator.galdalia.ui.main.search.SearchActivityNew;

/**
 * Holds a reference to a {@link SearchActivityNew} and finishes it directly when the associated {@link View} is clicked.
 */
public final class CloseClickListener implements View.OnClickListener {

    public final SearchActivityNew activity;

    @Override
    public final void onClick(View view) {
        // Only finishes the activity; the field and keyboard are left as they are.
        activity.finish();
    }

    public CloseClickListener(SearchActivityNew activity) {
        this.activity = activity;
    }
}
