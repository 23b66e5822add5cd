/*
 * Wraps an inflated letter-button layout. bind finds the child with id button and pairs it with
 * the view itself, which must be a RelativeLayout.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galvator.galdalia.R;

/**
 * View binding of item_letter_greenn: one letter button of the common-words letter bar.
 */
public final class ItemLetterGreennBinding {
    public final RelativeLayout root;
    public final Button button;

    public ItemLetterGreennBinding(RelativeLayout root, Button button) {
        this.root = root;
        this.button = button;
    }

    public static ItemLetterGreennBinding bind(View view) {
        Button button = view.findViewById(R.id.button);
        // A missing button fails here, with the resource name in the message, rather than later as
        // a null field; a root that is not a RelativeLayout fails on the cast below.
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.button)));
        }
        return new ItemLetterGreennBinding((RelativeLayout) view, button);
    }
}
