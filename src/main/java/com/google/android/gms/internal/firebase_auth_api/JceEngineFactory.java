package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;
import java.security.Provider;

/**
 * Creates a JCE engine (key agreement, key pair generator, ...) by algorithm, from a provider or the
 * default one.
 */
public interface JceEngineFactory {
    Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException;
}
