package com.google.android.gms.internal.firebase_auth_api;

/** Sign-in request with a phone credential: either session id and code, or proof and its owner. */
public final class ae_2 {
    /** proof owner (phone number) */
    public String u;
    /** session id */
    public String v;
    /** session code */
    public String w;
    /** proof */
    public String x;
    public boolean z;
}
