package keys;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * The Say-It letter keyboard: one key per letter of the answer in the FlowLayout lineId inside
 * container; the key "{$$$}" is the delete key.
 */
public final class LetterKeyboard {
    public final Activity activity;
    public final View container;
    public final FlowLayout letterLayout;
    public String letters = "";
    public View.OnClickListener clickListener;
    public View.OnLongClickListener keyListener;

    public LetterKeyboard(Activity activity, View container, int lineId) {
        this.activity = activity;
        this.container = container;
        this.letterLayout = container.findViewById(lineId);
    }

    public final void addKey(String key) {
        TextView keyView = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_letter_key, letterLayout, false);
        keyView.setText("{$$$}".equals(key) ? "\u232b" : key);
        keyView.setTag(key);
        keyView.setOnClickListener(clickListener);
        keyView.setOnLongClickListener(keyListener);
        letterLayout.addView(keyView);
    }
}
