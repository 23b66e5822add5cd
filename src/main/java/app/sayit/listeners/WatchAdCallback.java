/*
 * Answers the free-play-limit ad popup that SubmitClickListener shows. Accepting logs watch_ads
 * and calls tryShowAd(false); declining only logs miss_out_ads. Both events carry freeplay_limit
 * and the sayit tag.
 */
package app.sayit.listeners;

import ads.popup.AdsPopup;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import analytics.Analytics;

public final class WatchAdCallback implements AdsPopup.PopupCallback {
    public final SayIt sayIt;

    public WatchAdCallback(SayIt sayItInstance) {
        sayIt = sayItInstance;
    }

    @Override
    public final void onAccept() {
        // Tracking
        Analytics.track("watch_ads", "freeplay_limit", "sayit");
        sayIt.tryShowAd(false);
    }

    @Override
    public final void onDecline() {
        // Tracking
        Analytics.track("miss_out_ads", "freeplay_limit", "sayit");
    }

}
