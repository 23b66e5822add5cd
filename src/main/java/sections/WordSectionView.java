/*
 * Appends one TextView per call to the meanings container, so rows appear in call order. The three
 * public adders differ only in the style they pass to add. removeAllViews empties the container
 * for reuse.
 */
package sections;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvator.galdalia.R;

/**
 * The definitions of the dictionary dialog: a title, then each word form with its meanings, in
 * container_meanings.
 */
public class WordSectionView {

    public final Activity activity;
    public final ViewGroup flowLayout;

    public WordSectionView(Activity activity, View root) {
        this.activity = activity;
        this.flowLayout = root.findViewById(R.id.container_meanings);
    }

    public void removeAllViews() {
        flowLayout.removeAllViews();
    }

    public void addTitleItem(String title) {
        add(title, Typeface.BOLD);
    }

    public void addGroup(String form) {
        add(form, Typeface.ITALIC);
    }

    public void addMeaning(String meaning) {
        add(meaning, Typeface.NORMAL);
    }

    private void add(String text, int style) {
        TextView view = new TextView(activity);
        view.setText(text);
        // A null typeface makes Android pick the default family in the requested style, so BOLD,
        // ITALIC and NORMAL each map to a real face.
        view.setTypeface(null, style);
        flowLayout.addView(view);
    }
}
