package sections;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvator.galdalia.R;

/**
 * A list of tappable words (dictionary synonyms, game result words) in the container with the
 * given id.
 */
public class SynonymsSection {

    public interface ItemListener {
        void onItemClick(View view);
    }

    public final Activity activity;
    public final ViewGroup container;
    public final LayoutInflater inflater;
    /** Told about a tap on a synonym; may be null. */
    public ItemListener listener;
    /** Told about a tap on a word row; may be null. */
    public View.OnClickListener wordClickListener;
    /** Handed to each WordHolder: passes a tap on to wordClickListener and listener. */
    public final View.OnClickListener itemCallback = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (wordClickListener != null) wordClickListener.onClick(view);
            if (listener != null) listener.onItemClick(view);
        }
    };

    public SynonymsSection(Activity activity, View root, int containerId) {
        this.activity = activity;
        this.container = root.findViewById(containerId);
        this.inflater = LayoutInflater.from(activity);
    }

    public void removeAllViews() {
        container.removeAllViews();
    }

    public void addTitleItem(String title) {
        TextView view = new TextView(activity);
        view.setText(title);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        container.addView(view);
    }

    public void addSynonym(String word) {
        TextView view = new TextView(activity);
        view.setId(R.id.tv_word_item);
        view.setText(word);
        view.setTag(word);
        new SynonymItemHolder(view, listener);
        container.addView(view);
    }

    /** A word row: its TextView (id tv_word_item, or the row itself) reports taps to the callback. */
    public static class WordHolder {
        public final TextView wordView;

        public WordHolder(View item, View.OnClickListener callback) {
            wordView = item instanceof TextView ? (TextView) item : (TextView) item.findViewById(R.id.tv_word_item);
            wordView.setOnClickListener(callback);
        }
    }

    /** A synonym row; a tap goes to its listener. */
    public static class SynonymItemHolder {
        public final View view;
        public final ItemListener listener;

        public SynonymItemHolder(View view, ItemListener listener) {
            this.view = view;
            this.listener = listener;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SynonymItemHolder.this.listener != null) SynonymItemHolder.this.listener.onItemClick(v);
                }
            });
        }
    }
}
