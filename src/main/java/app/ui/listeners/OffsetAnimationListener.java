/*
 * Passes the animated value of each frame, cast to Float, to the owner's b method; an animator
 * that does not produce Float values fails that cast.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import app.ui.listeners.w_2;

public final class OffsetAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final w_2 owner;

    public OffsetAnimationListener(w_2 owner) {

        this.owner = owner;

    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        owner.b((Float) animation.getAnimatedValue());

    }
}
