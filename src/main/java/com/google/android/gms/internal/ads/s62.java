package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;

/** A keyset: its keys by prefix, the primary key and the monitoring annotations. */
public final class s62 {
    public final Map<Object, List<q62>> a;
    public final q62 b;
    public final Map<String, String> c;

    public s62(Map<Object, List<q62>> keys, q62 primary, Map<String, String> annotations) {
        this.a = keys;
        this.b = primary;
        this.c = annotations;
    }
}
