/*
 * Loads one rewarded ad for a context and shows it, passing outcomes to an optional
 * AdsManager.RewardCallback. The constructor requests an ad right away and sets initialized only
 * if that setup does not throw. show() does nothing unless initialized is set and an ad is stored.
 * The shown ad's full-screen events go to RewardContentCallback, which clears the stored ad
 * afterwards.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardHelper {
  public final String tag;
  public Context context;
  public boolean initialized;
  public String adUnitId;
  public RewardedAd rewardedAd;
  public final AdsManager.RewardCallback callback;

  public RewardHelper(Context context, AdsManager.RewardCallback callback) {
    super();
    this.tag = RewardHelper.class.getName();
    this.initialized = false;
    this.callback = callback;

    this.context = context;
    try {
      this.adUnitId = AdsManager.rewardUnitId;
      this.load();
      this.initialized = true;
    }
    catch (Exception ex) {
      this.initialized = false;
      ex.getMessage();
      ex.printStackTrace();
    }
  }

  public final void load(boolean... showAfterLoad) { // Show ad after load
    final boolean showAdNow =
            showAfterLoad.length > 0 && showAfterLoad[0];
    // A stored ad stops a new request, but a request still in flight does not, so two quick calls
    // send two.
    if(this.rewardedAd != null) return;
    AdRequest.Builder builder = new AdRequest.Builder();
    AdRequest adRequest = builder.build();
    RewardedAd.load(this.context,
            this.adUnitId, adRequest, new RewardedAdLoadCallback() {
      @Override
      public final void onAdFailedToLoad(LoadAdError error) {
    	  String e = error.toString();
        String $tag = RewardHelper.this.tag;
        // A failed load reports onFailed and leaves rewardedAd null, so a later load() sends a new
        // request.
        if(RewardHelper.this.callback != null)
          RewardHelper.this.callback.onFailed();
        RewardHelper.this.rewardedAd = null;
      }
      @Override
      public final void onAdLoaded(RewardedAd obj) {
        RewardedAd ad = obj;
        String $tag = RewardHelper.this.tag;
        RewardHelper.this.rewardedAd = ad;
        // showAdNow is captured per request, so only a load called with true displays the ad it
        // gets. E.g. the constructor's load() stores its ad without showing it.
        if(showAdNow) RewardHelper.this.show();
      }
    });
  }

  public final void show() {
    if(!this.initialized) return;
    if(this.rewardedAd != null) {
      this.rewardedAd.setFullScreenContentCallback(new RewardContentCallback(this));

      // context must be an Activity here because of the cast. Watched to its end, the ad's reward
      // reaches the caller's onLoaded, where every caller hands out its reward.
      this.rewardedAd.show((Activity)this.context,
              rewardItem -> {
                if (this.callback != null) this.callback.onLoaded();
              });
    }
  }
}
