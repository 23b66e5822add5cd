package auth.internal;

import com.google.android.gms.internal.firebase_auth_api.jd_2;

import account.Credential;

/**
 * Callback receiving a response together with its credential.
 */
public interface AuthResultCallback {
    /**
     * Receives the response and its credential together in one call.
     */
    void onResult(jd_2 response, Credential credential);
}
