// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): no ad network here.
package com.google.android.gms.ads;

/** One ad request; carries no targeting, since no network is asked. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
