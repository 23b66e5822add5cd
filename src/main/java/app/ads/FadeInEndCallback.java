package app.ads;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

import tutorial.TutorialAdapter;

/** Ends the welcome page's entrance: once the title has faded in, the body is shown. */
public final class FadeInEndCallback implements YoYo.AnimatorCallback {
    public final TutorialAdapter.TutorialViewHolder holder;

    public FadeInEndCallback(TutorialAdapter.TutorialViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call(Animator animator) {
        holder.body.setVisibility(View.VISIBLE);
    }
}
