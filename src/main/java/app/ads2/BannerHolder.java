/*
 * Carries one banner's AdView, unit id, request and loaded flag between AdsManager.loadBanner and
 * BannerAdListener, with the size fixed at AdSize.BANNER and a request prebuilt.
 */
package app.ads2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galvator.libs.FrameworkApplication;

public final class BannerHolder {
  public AdView adView;
  public final AdSize adSize = AdSize.BANNER;
  public AdRequest adRequest;
  public String adUnitId;
  public boolean loaded = false;

  public BannerHolder() {
    super();

    AdRequest.Builder builder = new AdRequest.Builder();
    this.adRequest = builder.build();

    FrameworkApplication.getContext();
  }
}
