package com.google.android.gms.internal.ads;

/** Receives one value. */
public interface n00 {
    void g(Object value);
}
