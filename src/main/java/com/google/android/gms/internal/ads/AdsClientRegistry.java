package com.google.android.gms.internal.ads;

import java.util.concurrent.ConcurrentHashMap;

/** Registry of the ads client: values by name. */
public final class AdsClientRegistry {
    public final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();
}
