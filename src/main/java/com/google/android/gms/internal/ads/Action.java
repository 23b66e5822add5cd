package com.google.android.gms.internal.ads;

/** An object that can be told to run its one action. */
public interface Action {
    void run();
}
