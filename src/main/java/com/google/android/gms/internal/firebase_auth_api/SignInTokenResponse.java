package com.google.android.gms.internal.firebase_auth_api;

/** A sign-in token response. */
public final class SignInTokenResponse {
}
