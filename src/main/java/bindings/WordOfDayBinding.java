/*
 * Holds the views of the word card, all handed in through the constructor. The class does no view
 * lookups of its own, and every field is final, so a binding stays tied to the view tree it was
 * built from.
 */
package bindings;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the word-of-the-day card on the home screen.
 */
public final class WordOfDayBinding {
    public final RelativeLayout root;
    public final RelativeLayout boxContent;
    public final ImageView imgPractice;
    public final ImageView imgRefresh;
    public final ImageView imgTranslate;
    public final TextView tvMeaning;
    public final TextView tvPronunciation;
    public final TextView tvToday;
    public final TextView tvWord;
    public final ProgressBar progressLoading;

    /**
     * Arguments are stored as given, with no null checks, in this order: root, box, the three
     * images, the four texts, then the progress bar. Swapping two arguments of the same type still
     * compiles but wires the wrong view.
     */
    public WordOfDayBinding(RelativeLayout root, RelativeLayout boxContent, ImageView imgPractice,
            ImageView imgRefresh, ImageView imgTranslate, TextView tvMeaning, TextView tvPronunciation,
            TextView tvToday, TextView tvWord, ProgressBar progressLoading) {
        this.root = root;
        this.boxContent = boxContent;
        this.imgPractice = imgPractice;
        this.imgRefresh = imgRefresh;
        this.imgTranslate = imgTranslate;
        this.tvMeaning = tvMeaning;
        this.tvPronunciation = tvPronunciation;
        this.tvToday = tvToday;
        this.tvWord = tvWord;
        this.progressLoading = progressLoading;
    }
}
