package vf;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Handle to a running view animation: the animator and the view it plays on, kept so the animation
 * can be cancelled later.
 */
public final class AnimatorHandle {
    public final BaseViewAnimator animator;
    public final View target;

    public AnimatorHandle(BaseViewAnimator animator, View target) {
        this.animator = animator;
        this.target = target;
    }
}
