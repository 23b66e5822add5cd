package com.google.android.gms.internal.firebase_auth_api;

/** Sign-in request with a phone credential: either session id and code, or proof and its owner. */
public final class PhoneSignInRequest {
    /** phone number */
    public String proofOwner;
    public String sessionId;
    public String sessionCode;
    public String proof;
    public boolean flag;
}
