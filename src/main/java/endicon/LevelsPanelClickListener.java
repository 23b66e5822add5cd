/*
 * Closes the levels panel of the CommonScrollingActivity held as target when the panel's backdrop
 * is tapped.
 */
package endicon;

import android.view.View;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;

/** Kind 3: a tap on the levels panel's backdrop closes it. */
public final class LevelsPanelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LevelsPanelClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * target must be a CommonScrollingActivity, or the cast throws ClassCastException.
     */
    @Override
    public final void onClick(View view) {
        ((CommonScrollingActivity) target).hideLevels();
    }
}
