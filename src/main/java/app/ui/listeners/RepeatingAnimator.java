package app.ui.listeners;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays an animation again and again: repeatTask (ActivityRecreateTask code 2 on this holder)
 * restarts it and schedules itself 2 s later.
 */
public final class RepeatingAnimator {
    public final Animator animator;
    public Runnable repeatTask;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RepeatingAnimator(Animator animator) {
        this.animator = animator;
    }

    public void scheduleDelayed(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }
}
