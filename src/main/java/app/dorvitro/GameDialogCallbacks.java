/*
 * Forwards the two buttons of a popup dialog to the game: the positive button confirms it, the
 * negative one dismisses it.
 */
package app.dorvitro;

import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;

import popups.PopupDialog;

public final class GameDialogCallbacks implements PopupDialog.DialogCallback {
    public final DorviTro game;

    public GameDialogCallbacks(DorviTro game) {
        this.game = game;
    }

    @Override
    public final void onPositive() {
        game.onPopupConfirmed();
    }

    @Override
    public final void onNegative() {
        game.onPopupDismissed();
    }
}
