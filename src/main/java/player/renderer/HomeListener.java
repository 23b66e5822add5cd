package player.renderer;

import android.animation.Animator;
import android.content.IntentFilter;

import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.themes.AppThemeManager;

import app.iap.IapManager;
import dg.IabHelper;
import dg.IabResult;
import dg.PurchaseReceiver;

/**
 * Two jobs of the home screen. For the billing manager: the end of the billing set-up, which on
 * success registers the store's purchases-changed receiver and queries the owned items. For the
 * home screen: the start of the event icon's shake, which runs only when the theme animates icons
 * (as the menu icons' wobble in MenuAdapter).
 */
public final class HomeListener implements IabHelper.OnIabSetupFinishedListener, YoYo.AnimatorCallback {
    public final Object target;

    public HomeListener(IapManager manager) {
        this.target = manager;
    }

    public HomeListener(HomeFragmentActivity activity) {
        this.target = activity;
    }

    @Override
    public final void onIabSetupFinished(IabResult result) {
        IapManager manager = (IapManager) target;
        if (result.responseCode != 0 || IapManager.iabHelper == null) {
            return;
        }
        // onDestroy of the home screen unregisters it again
        manager.purchaseReceiver = new PurchaseReceiver();
        manager.activity.registerReceiver(manager.purchaseReceiver, new IntentFilter(PurchaseReceiver.ACTION));
        manager.retryScheduler.retry();
    }

    @Override
    public final void call(Animator animator) {
        if (!AppThemeManager.getCurrentTheme().animate_icon) {
            animator.cancel();
        }
    }
}
