package player.renderer;

import androidx.lifecycle.Observer;

import com.galvator.galdalia.ui.HomeFragmentActivity;

import flags.AppFlags;

/**
 * Observes the premium state the home screen reloads on resume (config "bbc"): a premium user gets
 * no ads.
 */
public final class PremiumObserver implements Observer<Boolean> {
    public final HomeFragmentActivity activity;

    public PremiumObserver(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean premium) {
        if (Boolean.TRUE.equals(premium)) {
            AppFlags.adsEnabled = false;
        }
    }
}
