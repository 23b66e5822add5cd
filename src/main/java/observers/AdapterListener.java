/*
 * Forwards each change of the observed theme status to the games fragment's adapter and redraws
 * the whole list; the status value itself is not read.
 */
package observers;

import androidx.lifecycle.Observer;

import com.galvator.galdalia.ui.games.GamesFragment;

import app.game.ui.Holiday;

/** Redraws the games list when the shared theme status changes. */
public final class AdapterListener implements Observer<Holiday> {
    public final GamesFragment fragment;

    public AdapterListener(GamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Holiday status) {
        // With no adapter yet there is nothing to redraw.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
