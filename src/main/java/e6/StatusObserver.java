package e6;

import androidx.lifecycle.Observer;

import com.galvator.galdalia.ui.HomeFragmentActivity;

import app.game.ui.Holiday;

/**
 * Observes the shared theme status on the home screen: a changed status re-applies the theme
 * effects.
 */
public final class StatusObserver implements Observer<Holiday> {
    public final HomeFragmentActivity activity;

    public StatusObserver(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Holiday status) {
        // Before onCreate bound the views there is nothing to apply the effects to.
        if (activity.binding != null) {
            activity.applyThemeEffects();
        }
    }
}
