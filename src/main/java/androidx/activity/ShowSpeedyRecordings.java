package androidx.activity;

import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;

/**
 * Posted on the main thread after a background load; kind 3 shows the recordings just loaded
 * into SpeedyDetailsActivity's list.
 */
public final class ShowSpeedyRecordings implements Runnable {
    public final int kind;
    public final Object target;

    public ShowSpeedyRecordings(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            ((SpeedyDetailsActivity) target).updateViews();
        }
    }
}
