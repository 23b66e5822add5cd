package com.google.android.gms.internal.ads;

/** One key of a keyset: id, status code and key data. */
public final class KeysetKey {
    /** key id */
    public final int id;
    /** key data */
    public final KeyData keyData;
    /** status code: 3 enabled, 4 disabled, 5 destroyed */
    public final int status;

    public KeysetKey(int id, KeyData keyData, int status) {
        this.id = id;
        this.keyData = keyData;
        this.status = status;
    }

    public interface KeyData {
        /** The key type URL. */
        String typeUrl();
    }
}
