/*
 * Passes the animated value of each frame, cast to Float, to the owner's b, exactly as
 * OffsetAnimationListener does.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import app.ui.listeners.w_2;

public final class ValueAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final w_2 owner;

    public ValueAnimationListener(w_2 owner) {

        this.owner = owner;

    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        owner.b((Float) animation.getAnimatedValue());

    }
}
