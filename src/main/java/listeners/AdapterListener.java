package listeners;

import android.animation.Animator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.HomeFragmentActivity;

/** End of the offline box's fade-out on the home screen: the box leaves the layout. */
public final class AdapterListener implements YoYo.AnimatorCallback {
    public final HomeFragmentActivity activity;

    public AdapterListener(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Animator animator) {
        ((ConstraintLayout) activity.binding.connectivityComponent.rootView).setVisibility(View.GONE);
    }
}
