package com.google.android.gms.internal.ads;

/** An ads client flag with its default value. */
public final class er {
    /** Adds the ad request URL and post body to the debug JSON of a request. Off by default. */
    public static final er G7 = new er(Boolean.FALSE);

    public final Object defaultValue;

    public er(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
