package com.google.android.gms.internal.ads;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the home screen's loading component (include loading_component): root, info box,
 * logo, loading box, percent text, "please wait" text and progress bar.
 */
public final class cx0 {
    public final ConstraintLayout a;
    public final RelativeLayout b;
    public final ImageView c;
    public final RelativeLayout d;
    public final TextView e;
    public final TextView f;
    public final ProgressBar g;

    public cx0(ConstraintLayout a, RelativeLayout b, ImageView c, RelativeLayout d, TextView e, TextView f,
               ProgressBar g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
