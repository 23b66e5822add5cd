/*
 * When an animation ends, hides both the loading component root and its main loading box in the
 * home activity. Both are set to GONE, so they no longer take layout space.
 */
package home;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.HomeFragmentActivity;

/**
 * HomeFragmentActivity içindeki yükleme görünümlerini animasyon bitince gizleme callback işlemi
 */
public final class HideAnimationCallback implements YoYo.AnimatorCallback {
    public final HomeFragmentActivity activity;

    public HideAnimationCallback(HomeFragmentActivity targetActivity) {
        this.activity = targetActivity;
    }

    @Override
    public final void call(Animator animator) {
        activity.binding.loadingComponent.root.setVisibility(View.GONE);
        activity.binding.loadingComponent.mainLoadingBox.setVisibility(View.GONE);
    }
}
