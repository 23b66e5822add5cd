package com.google.android.gms.internal.ads;

/** Creates the extractors to try on a media stream. */
public interface uf_2 {
    tf_2[] a();
}
