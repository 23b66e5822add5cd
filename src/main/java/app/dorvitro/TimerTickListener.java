/*
 * Shows the elapsed game time on each timer tick; integer division drops the remainder, so 65,999
 * is shown as 65 seconds.
 */
package app.dorvitro;

import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;

import analytics.Analytics;

import app.game.ui.GameTimer;

public final class TimerTickListener implements GameTimer.TickListener {
    public final DorviTro game;

    public TimerTickListener(DorviTro game) {
        this.game = game;
    }

    @Override
    public final void onTick(long elapsed) {
        game.timerText.setText(Analytics.formatTime(elapsed / 1000L));
    }
}
