/*
 * Loads interstitial ads for one context and shows them, reporting load, show and dismiss events
 * to an optional callback. The constructor sends a preload at once. show() displays a stored ad,
 * or with none stored requests one that shows as soon as it loads. After a shown ad is dismissed
 * or fails to show, it is dropped and a new one is requested without showing. The loaded flag
 * gates both loadAd and show, so a setup exception in load disables the helper.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialHelper {
  /**
   * Must be an Activity by the time show() displays an ad, because show casts it.
   */
  public Context context;
  public String adUnitId;
  public InterstitialAd interstitialAd;
  public boolean loaded = false;
  /**
   * Swapped by AdsManager.preloadInterstitial; while null, events are dropped.
   */
  public AdsManager.InterstitialCallback callback = null;
  public AdRequest adRequest;

  public InterstitialHelper(Context context) {
    super();

    AdRequest.Builder builder = new AdRequest.Builder();
    this.adRequest = builder.build();

    this.context = context;
    this.load(this.context);
  }

  /**
   * Passing a context replaces the stored one; with none, as in the constructor's call, the
   * current one is kept.
   */
  public final void load(Context...context) {
    if(context.length > 0) this.context = context[0];
    try {
      this.adUnitId = AdsManager.fullscreenUnitId;
      AdRequest.Builder builder = new AdRequest.Builder();
      this.adRequest = builder.build();
      // loadAd and show both do nothing while loaded is false, so a setup exception disables this
      // helper. loaded is set first so that this first request is sent (the preload).
      this.loaded = true;
      this.loadAd(false);
    }
    catch (Exception ex) {
      this.loaded = false;
      ex.getMessage();
      ex.printStackTrace();
    }
  }

  public final void loadAd(boolean showAfterLoad) {
    boolean loaded = this.loaded;
    if(loaded)
      InterstitialAd.load(this.context, this.adUnitId, this.adRequest, new InterstitialAdLoadCallback() {
        @Override
        public final void onAdLoaded(InterstitialAd obj) {
          InterstitialAd iad = obj;
          if(InterstitialHelper.this.callback != null)
            InterstitialHelper.this.callback.onAdLoaded();
          // The callback hears onAdLoaded before the ad is stored, so a show() called from inside
          // it sees no ad and sends a new request.
          InterstitialHelper.this.interstitialAd = iad;
          if(showAfterLoad) InterstitialHelper.this.show();
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError err) {
          if(InterstitialHelper.this.callback != null)
            InterstitialHelper.this.callback.onAdFailed();
        }
      });
  }

  public final void show() {
    boolean loaded = this.loaded;
    if(loaded) {
      InterstitialAd ad = this.interstitialAd;
      if(ad != null) {
        // After onAdDismissedFullScreenContent() the shown ad is dropped and a replacement is requested without showing, so the
        // next show() finds one ready.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
          @Override
          public final void onAdDismissedFullScreenContent() {
            if(InterstitialHelper.this.callback != null)
              InterstitialHelper.this.callback.onAdDismissed();
            InterstitialHelper.this.interstitialAd = null;
            InterstitialHelper.this.loadAd(false);
          }

          @Override
          public final void onAdShowedFullScreenContent() {
            if(InterstitialHelper.this.callback != null)
              InterstitialHelper.this.callback.onAdShown();
          }

          @Override
          public final void onAdFailedToShowFullScreenContent(AdError error) {
            if(InterstitialHelper.this.callback != null)
              InterstitialHelper.this.callback.onAdFailed();
            InterstitialHelper.this.interstitialAd = null;
            InterstitialHelper.this.loadAd(false);
          }
        });
        this.interstitialAd.show((Activity) this.context);
      } else {
        // No ad yet: request one and display it when it arrives.
        this.loadAd(true);
      }
    }
  }
}
