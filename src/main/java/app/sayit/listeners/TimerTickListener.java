/*
 * On each tick, the elapsed milliseconds are divided by 1000, truncating to whole seconds, and
 * shown in timerText through Analytics.formatTime; for example, 61999 ms shows as 61 seconds.
 */
package app.sayit.listeners;

import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import app.game.ui.GameTimer;
import analytics.Analytics;

public final class TimerTickListener implements GameTimer.TickListener {
    public final SayIt sayIt;

    public TimerTickListener(SayIt sayItInstance) {
        sayIt = sayItInstance;
    }

    @Override
    public final void onTick(long elapsedMs) {
        sayIt.timerText.setText(Analytics.formatTime(elapsedMs / 1000L));
    }

}
