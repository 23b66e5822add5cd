package s0;

import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.themes.AppThemeManager;

import text.HtmlUtils;

/**
 * Posted by the home screen 4 to 15 seconds after resume while a theme is active. Kind 2 plays the
 * theme's one-time animation (the app's asset that the theme's anim names) on the home screen's
 * animation layer.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        HomeFragmentActivity activity = (HomeFragmentActivity) target;
        AppThemeManager.playThemeAnimation(activity.binding.lottieThemeFx,
                HtmlUtils.pickRandomItem(AppThemeManager.getCurrentTheme().anim));
    }
}
