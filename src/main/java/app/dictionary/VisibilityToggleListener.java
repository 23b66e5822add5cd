/*
 * Toggles the owning TranslationDialog's sentence checkbox on each click. VISIBLE becomes GONE,
 * and any other state, INVISIBLE included, becomes VISIBLE.
 */
package app.dictionary;

import android.view.View;

public final class VisibilityToggleListener implements View.OnClickListener {
    /**
     * The dialog whose sentenceCheckBox is toggled.
     */
    public final TranslationDialog owner;

    public VisibilityToggleListener(final TranslationDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        final TranslationDialog owner = this.owner;
        int currentVisibility = owner.sentenceCheckBox.getVisibility();

        // Set to 1 only when the state is VISIBLE. INVISIBLE counts as hidden.
        int wasVisible = 0;
        if (currentVisibility == View.VISIBLE) {
            wasVisible = 1;
        }

        int visibility;
        if (wasVisible != 0) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        owner.sentenceCheckBox.setVisibility(visibility);
    }
}
