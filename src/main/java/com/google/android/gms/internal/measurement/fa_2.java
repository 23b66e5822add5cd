package com.google.android.gms.internal.measurement;

/**
 * Measurement feature flags. {@code v} is the shared holder, {@code a()} the current flag set;
 * a flag stays off until it is switched on.
 */
public final class fa_2 {
    public static final fa_2 v = new fa_2();

    public volatile boolean nEnabled;
    public volatile boolean qEnabled;

    public fa_2 a() {
        return this;
    }

    public Boolean n() {
        return nEnabled;
    }

    public Boolean q() {
        return qEnabled;
    }
}
