package com.google.android.gms.internal.ads;

/** The extractor handed out by the media extractor factory. */
public final class DefaultExtractor implements Extractor {
}
