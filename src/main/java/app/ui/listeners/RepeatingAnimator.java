package app.ui.listeners;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;

import notification.compat.ActivityRecreateTask;

/** Plays an animation again and again, every 2 s (ActivityRecreateTask code 2). */
public final class RepeatingAnimator {
    public final Animator animator;
    public final Runnable repeatTask;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RepeatingAnimator(Animator animator) {
        this.animator = animator;
        this.repeatTask = new ActivityRecreateTask(2, this);
    }

    public void scheduleDelayed(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }
}
