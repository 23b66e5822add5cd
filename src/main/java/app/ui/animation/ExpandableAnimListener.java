/*
 * Clears ExpandableTransformationBehavior's currentAnimation when an animation ends, so the
 * behavior no longer holds a finished animator.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class ExpandableAnimListener extends AnimatorListenerAdapter {

    public final ExpandableTransformationBehavior behavior;

    public ExpandableAnimListener(ExpandableTransformationBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.behavior.currentAnimation = null;
    }
}
