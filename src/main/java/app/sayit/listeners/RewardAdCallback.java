/*
 * Answers the no-hints ad popup from HintClickListener: accepting calls tryShowAd(true), and
 * declining does nothing. WatchAdCallback passes false instead.
 */
package app.sayit.listeners;

import ads.popup.AdsPopup;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;

public final class RewardAdCallback implements AdsPopup.PopupCallback {
    public final SayIt sayIt;

    public RewardAdCallback(SayIt sayItInstance) {
        sayIt = sayItInstance;
    }

    @Override
    public final void onAccept() {
        sayIt.tryShowAd(true);
    }

    @Override
    public final void onDecline() {
    }

}
