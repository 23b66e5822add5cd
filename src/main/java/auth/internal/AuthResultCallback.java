package auth.internal;

import com.google.android.gms.internal.firebase_auth_api.SignInTokenResponse;

import account.Credential;

/**
 * Callback receiving a response together with its credential.
 */
public interface AuthResultCallback {
    /**
     * Receives the response and its credential together in one call.
     */
    void onResult(SignInTokenResponse response, Credential credential);
}
