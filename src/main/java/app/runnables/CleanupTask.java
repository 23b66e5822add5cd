/*
 * Bundles short cleanup actions behind one Runnable so they can be posted elsewhere; the target's
 * type depends on kind and is cast without a check.
 */
package app.runnables;

import android.view.View;

import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;

import checks.Checks;
import recordings.SpeechListener;

/**
 * Kind 2 hides the speech status view, and any other kind clears the
 * activity's pending handler work.
 */
public final class CleanupTask implements Runnable {

    public final Object target;
    public final int kind;

    public CleanupTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                DataSourceHolder holder = (DataSourceHolder) target;
                Checks.checkParameter(holder, "this$0");
                throw null;

            case 2:
                SpeechListener speechListener = (SpeechListener) target;
                // The view is reached through the listener's activity and binding, so both must be
                // non-null when this runs.
                speechListener.activity.binding.statusView.setVisibility(View.GONE);
                break;
            default:
                SpeedyDetailsActivity speedyDetailsActivity = (SpeedyDetailsActivity) target;
                // A null token makes Handler remove every pending callback and message, not only
                // those posted with a given token.
                speedyDetailsActivity.handler.removeCallbacksAndMessages(null);
                break;
        }
    }
}
