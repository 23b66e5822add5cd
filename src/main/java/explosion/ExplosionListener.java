package explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/** Drops a finished explosion; the overlay leaves the screen with its last one. */
public final class ExplosionListener extends AnimatorListenerAdapter {
    private final ExplosionView view;

    public ExplosionListener(ExplosionView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animators.remove(animation);
        if (view.animators.isEmpty() && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
