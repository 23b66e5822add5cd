/*
 * Makes a layout visible when a YoYo animation callback fires. It is the counterpart of hiding the
 * layout with GONE.
 */
package app.evrenex;

import android.animation.Animator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daimajia.androidanimations.library.YoYo;

public final class ShowViewCallback implements YoYo.AnimatorCallback
{
    public final View view;

    /**
     * Accepts only a ConstraintLayout but keeps it as a plain View.
     */
    public ShowViewCallback(ConstraintLayout view)
    {
        this.view = view;
    }

    @Override
    public void call(Animator animator)
    {
        view.setVisibility(View.VISIBLE);
    }
}
