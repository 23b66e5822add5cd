package com.google.android.gms.internal.ads;

/** One row of a PDF417 barcode: a module value (0 or 1) per column. */
public final class wn2 {
    public final byte[] v;

    public wn2(int width) {
        this.v = new byte[width];
    }
}
