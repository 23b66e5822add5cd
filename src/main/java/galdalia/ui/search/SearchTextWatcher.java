/*
 * Keeps the search screen in step with the search field as it is edited. The mic button is shown
 * only while the trimmed text is non-empty, and this is checked before, during and after each
 * change. Each change also queues a query task with the new text. After a change, the guide is
 * shown exactly when the trimmed text is empty.
 */
package galdalia.ui.search;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galvator.galdalia.ui.main.search.SearchActivityNew;
import com.galvator.libs.FrameworkApplication;

import app.runnables.QueryDispatchTask;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchActivityNew activity;

    public final Handler handler;

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Every change passes the new text, the handler and the suggestion adapter to a QueryDispatchTask on the shared thread
        // pool, keeping that work off the calling thread.
        boolean isNotEmpty = text.toString().trim().length() > 0;
        activity.micButton.setVisibility(isNotEmpty ? View.VISIBLE : View.GONE);
        FrameworkApplication.threadPool.execute(new QueryDispatchTask(text, handler, activity.suggestionAdapter, 2));
    }

    public SearchTextWatcher(SearchActivityNew activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Trimming makes text of only spaces count as empty, so here the mic hides and the guide
        // shows, unlike in ClearClickListener.
        boolean isNotEmpty = s.toString().trim().length() > 0;
        activity.micButton.setVisibility(isNotEmpty ? View.VISIBLE : View.GONE);
        activity.setGuideVisible(!isNotEmpty);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This sees the text before the edit, so the mic briefly reflects the old content until
        // onTextChanged runs.
        boolean isNotEmpty = s.toString().trim().length() > 0;
        activity.micButton.setVisibility(isNotEmpty ? View.VISIBLE : View.GONE);
    }
}
