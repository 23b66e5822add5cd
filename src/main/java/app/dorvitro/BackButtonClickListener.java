/*
 * Routes taps on the back button to the game's own back handling, so both paths behave the same.
 */
package app.dorvitro;

import android.view.View;

import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;

public final class BackButtonClickListener implements View.OnClickListener {
    public final DorviTro game;

    public BackButtonClickListener(DorviTro game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        game.onBackPressed();
    }
}
