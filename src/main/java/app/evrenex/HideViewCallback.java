/*
 * Hides a layout when a YoYo animation callback fires. GONE also removes the layout's space,
 * unlike INVISIBLE.
 */
package app.evrenex;

import android.animation.Animator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daimajia.androidanimations.library.YoYo;

public final class HideViewCallback implements YoYo.AnimatorCallback
{
    public final View view;

    public HideViewCallback(ConstraintLayout view)
    {
        this.view = view;
    }

    @Override
    public void call(Animator animator)
    {
        view.setVisibility(View.GONE);
    }
}
