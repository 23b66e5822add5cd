/*
 * Opens the search screen with the typed text when the home search box sends a search, null or
 * no-action editor action. Empty text opens nothing and leaves the action unconsumed.
 */
package home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.audio.GameAudioManager;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.main.search.SearchActivityNew;
import com.galvator.libs.FrameworkApplication;
import analytics.Analytics;
import display.DisplayUtils;
import appcontext.AppContext;

/**
 * Ana ekrandaki arama kutusunda klavyeden arama yapılınca arama ekranını açar.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final HomeFragmentActivity activity;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is closed for every editor action, before the action id is checked.
        DisplayUtils.closeKeyboard(activity);
        boolean isFinish = false;
        String searchText = v.getText().toString();
        // Other action ids return false and are not consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NONE) {
            AppContext.hideKeyboard(v);

            // Empty text starts no search, so false is returned and the view keeps its default
            // handling.
            if (!searchText.isEmpty()) {
                GameAudioManager.getInstance().playSound(3);
                Analytics.logEvent("search", searchText, "home");
                // Returning true tells the text view that the action was handled.
                isFinish = true;
                FrameworkApplication.startActivityWithArgs(SearchActivityNew.class, searchText);
            }
        }
        return isFinish;
    }

    public SearchEditorActionListener(HomeFragmentActivity activity) {
        this.activity = activity;
    }
}
