/*
 * The Runnable looks up adViewMainBanner on the SayIt activity each time it runs, so that layout
 * must already be set. The adsShown flag is set as soon as loadBanner returns, not from any load
 * callback.
 */
package app.sayit.listeners;

import com.google.android.gms.ads.AdView;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import app.ads2.AdsManager;

/**
 * Loads the main banner ad and marks ads as shown.
 */
public final class AdViewLoadRunnable implements Runnable {

    public final SayIt sayIt;

    public AdViewLoadRunnable(SayIt sayIt) {
        this.sayIt = sayIt;
    }

    @Override
    public final void run() {
        AdView mainBanner = sayIt.findViewById(R.id.adViewMainBanner);
        AdsManager.loadBanner(mainBanner);
        sayIt.adsShown = true;
    }
}
