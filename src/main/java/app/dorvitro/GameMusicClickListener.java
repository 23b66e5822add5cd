/*
 * Passes taps on the music control straight to the game, together with the tapped view.
 */
package app.dorvitro;

import android.view.View;

import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;

public final class GameMusicClickListener implements View.OnClickListener {
    public final DorviTro game;

    public GameMusicClickListener(DorviTro game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        game.onGameMusicClick(view);
    }
}
