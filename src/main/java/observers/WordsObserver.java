package observers;

import androidx.lifecycle.Observer;

import app.lesson.EventFragment;
import app.ui.lists.EventAdapter;
import app.words.WordEntry;

import java.util.ArrayList;

/**
 * Refills the fragment's word list from each posted list, and gives the list its adapter on the
 * first one.
 */
public final class WordsObserver implements Observer<ArrayList<WordEntry>> {
    public final EventFragment fragment;

    public WordsObserver(EventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(ArrayList<WordEntry> entries) {
        fragment.words.clear();
        fragment.words.addAll(entries);
        if (fragment.wordAdapter == null) {
            fragment.wordAdapter = new EventAdapter(fragment.words);
            fragment.binding.wordList.setAdapter(fragment.wordAdapter);
        }
        fragment.wordAdapter.notifyDataSetChanged();
    }
}
