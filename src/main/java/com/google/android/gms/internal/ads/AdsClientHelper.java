package com.google.android.gms.internal.ads;

/** Shared helper of the ads client; {@code kind} selects which of its jobs it does. */
public final class AdsClientHelper {
    public final int kind;

    public AdsClientHelper(int kind) {
        this.kind = kind;
    }
}
