// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): no ad network here.
package com.google.android.gms.ads;

/** Events of a full-screen ad while it is on screen. */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
