// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): no ad network here.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.FullScreenPlaceholder;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * A rewarded ad: loads at once as a placeholder that plays for LENGTH_MS; watched to its end it
 * reports its reward (one unit), closed earlier it reports none.
 */
public abstract class RewardedAd {
    public static final long LENGTH_MS = 5000;

    public static void load(Context context, final String adUnitId, AdRequest request,
            final RewardedAdLoadCallback callback) {
        FullScreenPlaceholder.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty())
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id.", "com.google.android.gms.ads"));
            else
                callback.onAdLoaded(new Placeholder());
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    private static final class Placeholder extends RewardedAd implements RewardItem {
        private FullScreenContentCallback callback;
        private boolean shown;

        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "";
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, final OnUserEarnedRewardListener listener) {
            // an ad shows once; a loaded ad shown again fails, as it does on a device
            if (shown) {
                if (callback != null)
                    callback.onAdFailedToShowFullScreenContent(
                            new com.google.android.gms.ads.AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                return;
            }
            shown = true;
            FullScreenPlaceholder.show(activity, callback, LENGTH_MS, () -> {
                if (listener != null) listener.onUserEarnedReward(this);
            });
        }
    }
}
