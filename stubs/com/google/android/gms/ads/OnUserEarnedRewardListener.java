// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): no ad network here.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Told when a rewarded ad was watched to its end. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
