/*
 * Measures play time on a Handler-driven loop. start() zeroes the elapsed total and begins
 * ticking, pause() and stop() fold the running span into elapsed and stop the ticks, and resume()
 * restarts ticking only after start(). While ticking, the listener gets the elapsed total plus the
 * current span about every 10 ms.
 */
package app.game.ui;

import android.os.Handler;

public final class GameTimer {

    /**
     * -1 while not running; otherwise the clock time at which the current span began.
     */
    public long startTime = -1;
    public long elapsed = 0;

    /**
     * Bound to the Looper of the thread that creates the timer, so ticks run on that thread.
     */
    public final Handler handler = new Handler();
    public TickListener listener;
    public final Runnable ticker = new Runnable() {
        public void run() {
            long elapsed = GameTimer.this.elapsed;
            if (GameTimer.this.startTime != -1 && GameTimer.this.running) {
                elapsed = System.currentTimeMillis() - GameTimer.this.startTime + GameTimer.this.elapsed;
            }
            if (listener != null) {
                listener.onTick(elapsed);
            }
            handler.postDelayed(this, 10);
        }
    };
    public boolean started = false;
    public boolean running = false;

    public void pause() {
        if (running) {
            elapsed += (System.currentTimeMillis() - startTime);
            startTime = -1;
            running = false;
            handler.removeCallbacks(ticker);
        }
    }

    public void resume() {
        if (!running && started) {
            startTime = System.currentTimeMillis();
            running = true;
            handler.postDelayed(ticker, 0);
        }
    }

    public void start() {
        elapsed = 0;
        startTime = System.currentTimeMillis();
        handler.postDelayed(ticker, 0);
        started = true;
        running = true;
    }

    public void stop() {
        running = false;
        started = false;
        final long now = System.currentTimeMillis();
        if (startTime != -1) {
            elapsed += (now - startTime);
            startTime = -1;
        }
        handler.removeCallbacks(ticker);
        handler.sendEmptyMessage(0);
    }

    public interface TickListener {
        void onTick(long mills);
    }
}
