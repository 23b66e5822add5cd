// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): no ad network here.
package com.google.android.gms.ads;

/** Why an ad could not load or show. */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
