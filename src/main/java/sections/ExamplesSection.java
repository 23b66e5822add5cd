/*
 * Fills the examples container with plain TextViews created on the activity: bold headings from
 * addTitleItem and normal lines from addEng, appended in call order. Callers clear it with
 * removeAllViews before refilling, or old rows stay.
 */
package sections;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvator.galdalia.R;

/**
 * The examples of the dictionary dialog, in container_examples.
 */
public class ExamplesSection {

    public final Activity activity;
    public final ViewGroup container;

    public ExamplesSection(Activity activity, View root) {
        this.activity = activity;
        this.container = root.findViewById(R.id.container_examples);
    }

    public void removeAllViews() {
        container.removeAllViews();
    }

    public void addTitleItem(String title) {
        TextView view = new TextView(activity);
        view.setText(title);
        // DEFAULT_BOLD replaces the whole typeface, unlike the style-only setTypeface in
        // WordSectionView.
        view.setTypeface(Typeface.DEFAULT_BOLD);
        container.addView(view);
    }

    public void addEng(String example) {
        TextView view = new TextView(activity);
        view.setText(example);
        container.addView(view);
    }
}
