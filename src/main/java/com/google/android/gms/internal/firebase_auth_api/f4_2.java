package com.google.android.gms.internal.firebase_auth_api;

import android.os.Handler;
import android.os.Looper;

/** A Handler on the given looper. */
public class f4_2 extends Handler {
    public f4_2(Looper looper) {
        super(looper);
    }
}
