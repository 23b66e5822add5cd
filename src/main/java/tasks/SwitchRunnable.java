package tasks;

import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsAdapter;

/**
 * kind picks the action, and target must be the type that kind expects.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // A row was removed from the bookmarks: redraw the list.
                ((SpeedyNewsAdapter) target).notifyDataSetChanged();
                break;
        }
    }
}
