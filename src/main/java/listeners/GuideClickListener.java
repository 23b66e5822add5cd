package listeners;

import android.view.View;

import com.galvator.galdalia.ui.main.search.SearchActivityNew;

/**
 * (kind, target) click listener. Kind 3: a tap on the search screen's guide panel puts the
 * cursor back into the search box with the keyboard shown.
 */
public final class GuideClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public GuideClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            ((SearchActivityNew) target).selectSearchText();
        }
    }
}
