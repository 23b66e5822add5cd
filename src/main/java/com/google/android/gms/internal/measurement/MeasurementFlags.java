package com.google.android.gms.internal.measurement;

/**
 * Measurement feature flags. {@code INSTANCE} is the shared holder, {@code current()} the current
 * flag set; a flag stays off until it is switched on.
 */
public final class MeasurementFlags {
    public static final MeasurementFlags INSTANCE = new MeasurementFlags();

    public volatile boolean nEnabled;
    public volatile boolean qEnabled;

    public MeasurementFlags current() {
        return this;
    }

    public Boolean n() {
        return nEnabled;
    }

    public Boolean q() {
        return qEnabled;
    }
}
