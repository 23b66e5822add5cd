package com.google.android.gms.internal.ads;

/** One key of a keyset: id, status code and key data. */
public final class q62 {
    /** key id */
    public final int d;
    /** key data */
    public final KeyData e;
    /** status code: 3 enabled, 4 disabled, 5 destroyed */
    public final int f;

    public q62(int id, KeyData keyData, int status) {
        this.d = id;
        this.e = keyData;
        this.f = status;
    }

    public interface KeyData {
        /** The key type URL. */
        String g();
    }
}
