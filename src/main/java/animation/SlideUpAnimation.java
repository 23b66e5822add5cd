package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animator.AnimationBase;

public final class SlideUpAnimation extends AnimationBase {

    @Override public void animateSlideUp(final View v) {
        final String property = "translationY";
        final float values[] = {
                0, -200
        };
        final Animator animators[] = {
                ObjectAnimator.ofFloat(v, property, values)
        };
        animatorSet.playTogether(animators);
    }

}
