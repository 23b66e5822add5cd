/*
 * Forwards every click, passing the clicked view through unchanged, to sayIt.onGameMusicClick, so
 * all of the handling lives there.
 */
package app.sayit.listeners;

import android.view.View;

import com.galvator.galdalia.ui.main.games.sayit.SayIt;

/**
 * OnClickListener that delegates to SayIt.onGameMusicClick().
 */
public final class MusicClickListener implements View.OnClickListener {

    public final SayIt sayIt;

    public MusicClickListener(SayIt sayIt) {
        this.sayIt = sayIt;
    }

    @Override
    public final void onClick(View v) {
        sayIt.onGameMusicClick(v);
    }
}
