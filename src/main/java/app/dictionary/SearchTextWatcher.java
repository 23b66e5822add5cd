/*
 * On each text change, passes the current text, the main-thread Handler and the suggestion adapter
 * to a QueryDispatchTask run on the shared thread pool; the other two callbacks do nothing.
 */
package app.dictionary;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import com.galvator.libs.FrameworkApplication;

import app.runnables.QueryDispatchTask;

public final class SearchTextWatcher implements TextWatcher {

    public final Handler handler;
    public final ArrayAdapter<String> adapter;

    public SearchTextWatcher(Handler handler, ArrayAdapter<String> adapter) {
        this.handler = handler;
        this.adapter = adapter;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // A new task is queued for every keystroke; this class does not cancel earlier ones.
        FrameworkApplication.threadPool.execute(new QueryDispatchTask(s, handler, adapter, 2));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
