/*
 * Slides the home connectivity box out to the right over one second, then cancels and drops the
 * activity's offline handler. AdapterListener receives the end of the animation.
 */
package home;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import listeners.AdapterListener;

/**
 * Çevrimdışı kutusunu sağa kaydırarak gizler.
 */
public final class FadeOutRunnable implements Runnable {
    public final HomeFragmentActivity activity;

    @Override
    public final void run() {
        ConstraintLayout root = (ConstraintLayout) activity.binding.connectivityComponent.rootView;
        YoYo.with(Techniques.FadeOutRight).duration(1000L).onEnd(new AdapterListener(activity)).playOn(root);
        // Clears every callback and message left on the handler; the null check lets this run when
        // the handler was already dropped.
        if (activity.offlineHandler != null) {
            activity.offlineHandler.removeCallbacksAndMessages(null);
            activity.offlineHandler = null;
        }

    }

    public FadeOutRunnable(HomeFragmentActivity activity) {
        this.activity = activity;
    }
}
