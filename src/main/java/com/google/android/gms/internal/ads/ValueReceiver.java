package com.google.android.gms.internal.ads;

/** Receives one value. */
public interface ValueReceiver {
    void accept(Object value);
}
