package com.google.android.gms.internal.ads;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvator.galdalia.R;

/**
 * View binding of the theme-effects layer (include theme_effects): the root and its two snowfall
 * views, b for the NEWYEAR/TET/VALENTINE/WOMEN themes and c for XMAS.
 */
public final class ki0 {
    public final ConstraintLayout a;
    public final View b;
    public final View c;

    public ki0(ConstraintLayout a, View b, View c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * Binds the include's root view; a missing child throws with its resource name.
     */
    public static ki0 a(View root) {
        int missingId = R.id.theme_fx_newyear;
        View newYear = root.findViewById(missingId);
        if (newYear != null) {
            missingId = R.id.theme_fx_xmas;
            View xmas = root.findViewById(missingId);
            if (xmas != null) {
                return new ki0((ConstraintLayout) root, newYear, xmas);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }
}
