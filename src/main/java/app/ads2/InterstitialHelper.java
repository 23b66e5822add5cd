package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.firebase_auth_api.qc_2;

import m8.i_2;

/**
 * Holds at most one interstitial in interstitialAd. context must be an Activity by the time show()
 * runs, because it is cast there.
 */
public final class InterstitialHelper {
  public Context context;
  public String adUnitId;
  public w8.a_2 interstitialAd;
  public boolean loaded = false;
  public AdsManager.InterstitialCallback callback = null;
  public AdRequest adRequest;

  public InterstitialHelper(Context context) {
    super();

    AdRequest.Builder builder = new AdRequest.Builder();
    this.adRequest = builder.build();

    this.context = context;
    // Setup starts as soon as the helper is created.
    this.load(this.context);
  }

  public final void load(Context...context) {
    if(context.length > 0) this.context = context[0];
    try {
      this.adUnitId = AdsManager.fullscreenUnitId;
      AdRequest.Builder builder = new AdRequest.Builder();
      this.adRequest = builder.build();
      this.loadAd(false);
      // loadAd and show both do nothing while loaded is false, so a setup exception disables this
      // helper.
      this.loaded = true;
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
      w8.a_2.b(this.context, this.adUnitId, this.adRequest, new w8.b_2() {
        @Override
        public final void j(Object obj) {
          w8.a_2 iad = (w8.a_2)obj;
          if(InterstitialHelper.this.callback != null)
            InterstitialHelper.this.callback.onAdLoaded();
          InterstitialHelper.this.interstitialAd = iad;
          // showAfterLoad is captured by the anonymous class, so it must stay effectively final.
          if(showAfterLoad) InterstitialHelper.this.show();
        }

        @Override
        public final void h(i_2 err) {
          if(InterstitialHelper.this.callback != null)
            InterstitialHelper.this.callback.onAdFailed();
        }
      });
  }

  public final void show() {
    boolean loaded = this.loaded;
    if(loaded) {
      w8.a_2 ad = this.interstitialAd;
      if(ad != null) {
        // After e() the shown ad is dropped and a replacement is requested without showing, so the
        // next show() finds one ready.
        ad.c(new qc_2() {
          @Override
          public final void e() {
            if(InterstitialHelper.this.callback != null)
              InterstitialHelper.this.callback.onAdDismissed();
            InterstitialHelper.this.interstitialAd = null;
            InterstitialHelper.this.loadAd(false);
          }

          @Override
          public final void f() {
            if(InterstitialHelper.this.callback != null)
              InterstitialHelper.this.callback.onAdShown();
          }

          @Override
          public final void g() {
          }
        });
        this.interstitialAd.e((Activity) this.context);
      } else {
        // No ad is cached yet, so one is requested and shown as soon as it arrives.
        this.loadAd(true);
      }
    }
  }
}
