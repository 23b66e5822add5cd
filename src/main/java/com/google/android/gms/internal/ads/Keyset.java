package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;

/** A keyset: its keys by prefix, the primary key and the monitoring annotations. */
public final class Keyset {
    public final Map<Object, List<KeysetKey>> keys;
    public final KeysetKey primary;
    public final Map<String, String> annotations;

    public Keyset(Map<Object, List<KeysetKey>> keys, KeysetKey primary, Map<String, String> annotations) {
        this.keys = keys;
        this.primary = primary;
        this.annotations = annotations;
    }
}
