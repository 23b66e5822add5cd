package observers;

import androidx.lifecycle.Observer;

import app.game.ui.Holiday;

/**
 * Observes the activity's shared theme status for the settings page while its view lives. The
 * settings page draws nothing from the status: the host activity's own observer (e6.StatusObserver)
 * applies the theme, so this one takes the new value and leaves it.
 */
public final class StatusObserver implements Observer<Holiday> {
    @Override
    public final void onChanged(Holiday status) {
    }
}
