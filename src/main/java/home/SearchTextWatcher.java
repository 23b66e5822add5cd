/*
 * Text watcher for the home search box. On each text change it submits a SuggestionRunnable to the
 * shared thread pool with itself, the value 3 and the current text. The before-change and
 * after-change hooks do nothing.
 */
package home;

import android.text.Editable;
import android.text.TextWatcher;

import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.libs.FrameworkApplication;
import search.SuggestionRunnable;

public final class SearchTextWatcher implements TextWatcher {
    public final HomeFragmentActivity activity;

    public SearchTextWatcher(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /* pass */
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change submits a new task; nothing here cancels tasks from earlier keystrokes.
        FrameworkApplication.threadPool.execute(new SuggestionRunnable(this, 3, s));
    }

    @Override
    public void afterTextChanged(Editable s) { /* pass */ }
}
