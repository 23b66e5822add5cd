package com.google.android.gms.internal.ads;

/** One row of a PDF417 barcode: a module value (0 or 1) per column. */
public final class BarcodeRow {
    public final byte[] modules;

    public BarcodeRow(int width) {
        this.modules = new byte[width];
    }
}
