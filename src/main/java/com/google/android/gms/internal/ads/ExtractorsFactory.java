package com.google.android.gms.internal.ads;

/** Creates the extractors to try on a media stream. */
public interface ExtractorsFactory {
    Extractor[] create();
}
