package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;

/** Monitoring info of a keyset: annotations, its keys and the primary key id (null when none). */
public final class ac2 {
    public final Map<String, String> a;
    public final List<zb2> b;
    public final Integer c;

    public ac2(Map<String, String> annotations, List<zb2> entries, Integer primaryKeyId) {
        this.a = annotations;
        this.b = entries;
        this.c = primaryKeyId;
    }
}
