package com.google.android.gms.internal.firebase_auth_api;

import android.content.res.Resources;

/** Density-independent pixels to pixels. */
public final class v9_2 {

    private v9_2() {
    }

    public static int d(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
