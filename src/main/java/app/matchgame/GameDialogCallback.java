/*
 * Handles the two answers of a popup shown over the matching game. A positive answer quits the
 * game; a negative answer returns the player to it. Every action goes through the GameMatching
 * passed in at construction.
 */
package app.matchgame;

import com.galvator.galdalia.ui.main.games.matching.GameMatching;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;

import app.game.ui.PointsPopup;
import popups.PopupDialog;

public final class GameDialogCallback implements PopupDialog.DialogCallback {
    public final GameMatching gameMatching;

    public GameDialogCallback(GameMatching gameMatching) {
        this.gameMatching = gameMatching;
    }

    @Override // popups.PopupDialog.DialogCallback
    public final void onPositive() {
        this.gameMatching.quitGame();
    }

    /**
     * Resumes the points popup only if one exists. It then makes the game the current activity
     * again, reapplies its theme layers, and resumes the timer before the game itself.
     */
    @Override // popups.PopupDialog.DialogCallback
    public final void onNegative() {
        GameMatching gameMatching = this.gameMatching;
        PointsPopup pointsPopup = gameMatching.pointsPopup;
        if (pointsPopup != null) {
            pointsPopup.resume();
        }
        FrameworkApplication.setCurrentActivity(gameMatching);
        AppThemeManager.applyThemeLayers(gameMatching.binding.themeLayers);
        gameMatching.gameTimer.resume();
        gameMatching.resumeGame();
    }
}
