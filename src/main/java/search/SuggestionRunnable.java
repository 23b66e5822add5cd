package search;

import android.widget.ArrayAdapter;

import home.SearchTextWatcher;

import app.dictionary.IpaDictionary;
import threading.MainHandler;

import java.util.Arrays;

/**
 * Kind 3: the words of the IPA dictionary that begin with what the home search box holds become
 * the box's suggestions (read on the thread pool, shown on the main thread).
 */
public final class SuggestionRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final CharSequence text;

    public SuggestionRunnable(Object target, int kind, CharSequence text) {
        this.target = target;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        final SearchTextWatcher watcher = (SearchTextWatcher) target;
        String prefix = text.toString().trim().toLowerCase();
        if (prefix.isEmpty()) {
            return;
        }
        final String[] words = IpaDictionary.findWordsByPrefix(prefix);
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                ArrayAdapter<String> adapter = watcher.activity.searchAdapter;
                if (adapter == null) {
                    return;
                }
                adapter.setNotifyOnChange(false);
                adapter.clear();
                adapter.addAll(Arrays.asList(words));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
