/*
 * Scales dp by the system display density and rounds: at density 1.5, 3 dp gives 5 px.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.content.res.Resources;

/** Density-independent pixels to pixels. */
public final class Dp {

    private Dp() {
    }

    public static int toPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
