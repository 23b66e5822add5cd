package com.google.android.gms.internal.ads;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvator.galdalia.R;

/**
 * View binding of the theme-effects layer (include theme_effects): the root and its two snowfall
 * views, themeFxNewyear for the NEWYEAR/TET/VALENTINE/WOMEN themes and themeFxXmas for XMAS.
 */
public final class ThemeEffectsBinding {
    public final ConstraintLayout root;
    public final View themeFxNewyear;
    public final View themeFxXmas;

    public ThemeEffectsBinding(ConstraintLayout root, View themeFxNewyear, View themeFxXmas) {
        this.root = root;
        this.themeFxNewyear = themeFxNewyear;
        this.themeFxXmas = themeFxXmas;
    }

    /**
     * Binds the include's root view; a missing child throws with its resource name.
     */
    public static ThemeEffectsBinding bind(View root) {
        int missingId = R.id.theme_fx_newyear;
        View newYear = root.findViewById(missingId);
        if (newYear != null) {
            missingId = R.id.theme_fx_xmas;
            View xmas = root.findViewById(missingId);
            if (xmas != null) {
                return new ThemeEffectsBinding((ConstraintLayout) root, newYear, xmas);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }
}
