package com.google.android.gms.internal.ads;

/** Shared helper of the ads client; {@code a} selects which of its jobs it does. */
public final class nx {
    public final int a;

    public nx(int kind) {
        this.a = kind;
    }
}
