package app.ads2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * When the banner closes, builds a fresh request and loads the holder's banner again while ads are enabled.
 */
public final class BannerAdListener extends AdListener {
  public final BannerHolder holder;

  public BannerAdListener(BannerHolder h) {
    super();
    this.holder = h;
  }

  @Override
  public final void onAdClosed() {
    if(AdsManager.enabled) {
      AdRequest.Builder builder = new AdRequest.Builder();
      this.holder.adRequest = builder.build();
      this.holder.adView.loadAd(this.holder.adRequest);
    }
  }
}
