// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): no ad network here.
package com.google.android.gms.ads.rewarded;

/** The reward a rewarded ad grants. */
public interface RewardItem {
    int getAmount();

    String getType();
}
