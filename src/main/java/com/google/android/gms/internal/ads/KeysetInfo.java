package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;

/** Monitoring info of a keyset: annotations, its keys and the primary key id (null when none). */
public final class KeysetInfo {
    public final Map<String, String> annotations;
    public final List<KeyInfo> entries;
    public final Integer primaryKeyId;

    public KeysetInfo(Map<String, String> annotations, List<KeyInfo> entries, Integer primaryKeyId) {
        this.annotations = annotations;
        this.entries = entries;
        this.primaryKeyId = primaryKeyId;
    }
}
