package com.google.android.gms.internal.ads;

/** Monitoring info of one key: status, id and type. */
public final class zb2 {
    public final f62 a;
    public final int b;
    public final String c;

    public zb2(f62 status, int keyId, String keyType) {
        this.a = status;
        this.b = keyId;
        this.c = keyType;
    }
}
