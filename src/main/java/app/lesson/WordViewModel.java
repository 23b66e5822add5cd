/*
 * Activity-scoped holder of a word list that EventFragment observes; the LiveData starts with no
 * value.
 */
package app.lesson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.words.WordEntry;

import java.util.ArrayList;

public final class WordViewModel extends ViewModel {

    public final MutableLiveData<ArrayList<WordEntry>> words = new MutableLiveData<>();
}
