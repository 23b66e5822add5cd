/*
 * Moves a view 200 pixels up from its resting position by animating translationY from 0 to -200,
 * played through the base class's animator agent.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public final class SlideUpAnimation extends BaseViewAnimator {

    @Override protected void prepare(final View v) {
        final String property = "translationY";
        final float values[] = {
                0, -200
        };
        final Animator animators[] = {
                ObjectAnimator.ofFloat(v, property, values)
        };
        getAnimatorAgent().playTogether(animators);
    }

}
