package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears the owner's cached ad when the ad is dismissed or fails to show. A dismissed ad also ends
 * its helper, so the next offer loads a new one for the screen that asks. When it fails to show it
 * forwards to the owner's onShown callback (the callers' could-not-show path) when one is set.
 */
public final class RewardContentCallback extends FullScreenContentCallback {
  public final RewardHelper owner;
  public RewardContentCallback(RewardHelper handler) {
    super();
    this.owner = handler;
  }
  @Override
  public final void onAdDismissedFullScreenContent() {
    String $tag = this.owner.tag;
    this.owner.rewardedAd = null;
    AdsManager.rewardHelper = null;
  }

  @Override
  public final void onAdFailedToShowFullScreenContent(AdError error) {
    String $tag = this.owner.tag;
    this.owner.rewardedAd = null;
    if(this.owner.callback != null)
      this.owner.callback.onShown();
  }

  @Override
  public final void onAdShowedFullScreenContent() {
    String $tag = this.owner.tag;
  }
}
