package com.google.android.gms.internal.ads;

/** Monitoring info of one key: status, id and type. */
public final class KeyInfo {
    public final KeyStatus status;
    public final int keyId;
    public final String keyType;

    public KeyInfo(KeyStatus status, int keyId, String keyType) {
        this.status = status;
        this.keyId = keyId;
        this.keyType = keyType;
    }
}
