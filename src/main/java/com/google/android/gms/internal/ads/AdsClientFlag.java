package com.google.android.gms.internal.ads;

/** An ads client flag with its default value. */
public final class AdsClientFlag {
    /** Adds the ad request URL and post body to the debug JSON of a request. Off by default. */
    public static final AdsClientFlag LOG_REQUEST_DETAILS = new AdsClientFlag(Boolean.FALSE);

    public final Object defaultValue;

    public AdsClientFlag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
