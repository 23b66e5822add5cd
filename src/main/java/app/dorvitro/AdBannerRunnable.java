/*
 * Loads the main banner ad into the game screen's banner view and then marks the banner as loaded
 * on the game, so it is meant to run once the layout exists.
 */
package app.dorvitro;

import com.google.android.gms.ads.AdView;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;

import app.ads2.AdsManager;

public final class AdBannerRunnable implements Runnable {
    public final DorviTro game;

    public AdBannerRunnable(DorviTro game) {
        this.game = game;
    }

    @Override
    public final void run() {
        DorviTro dorviTro = game;
        AdsManager.loadBanner((AdView) dorviTro.findViewById(R.id.adViewMainBanner));
        // The flag is set right after the load call returns, whatever the ad's later result.
        dorviTro.bannerLoaded = true;
    }
}
