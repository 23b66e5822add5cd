package com.google.android.gms.internal.ads;

/** A media container reader (extractor). */
public interface Extractor {
}
