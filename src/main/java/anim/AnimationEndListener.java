package anim;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;

/**
 * Runs when a YoYo animation ends. Kind 4: Say-It's chat board has faded out, so it is hidden.
 */
public final class AnimationEndListener implements YoYo.AnimatorCallback {
    public final int kind;
    public final Object target;

    public AnimationEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void call(Animator animator) {
        ((SayIt) target).chatBoardBox.setVisibility(View.GONE);
    }
}
