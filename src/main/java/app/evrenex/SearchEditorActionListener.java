/*
 * Starts a background word search when the keyboard's search key is pressed in the search field.
 * Before that it resets the activity's selection and paging and shows progress.
 */
package app.evrenex;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.libs.FrameworkApplication;

import search.SearchTask;
import analytics.Analytics;

// Purpose: Handle search text input
// ====================================================================================================
public final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    public final CommonScrollingActivity activity;

    public SearchEditorActionListener(CommonScrollingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Run the search when the keyboard's search action is pressed
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            String keyword = v.getText().toString().trim();
            // These fields are reset before the task is queued, so the task starts with pageIndex
            // 0 rather than the previous page.
            activity.selectToken(-1);
            activity.pageIndex = 0;
            activity.binding.progressBar.setVisibility(View.VISIBLE);
            // INVISIBLE hides the not-found message but keeps its space, so the layout does not
            // shift.
            activity.binding.notFoundText.setVisibility(View.INVISIBLE);

            FrameworkApplication.threadPool.execute(new SearchTask(activity, 3, keyword));
            Analytics.logEvent("search", keyword, "common");
            return true;
        }
        // Any other action returns false, so the TextView applies its default handling.
        return false;
    }
}
