/*
 * Holds the seven views of one loading component so callers reach them directly. The constructor
 * only copies the references it is given and checks none of them for null. Every field is final,
 * so a binding keeps the same views for its whole life.
 */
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
public final class LoadingComponentBinding {
    public final ConstraintLayout root;
    public final RelativeLayout boxLoadingInfo;
    public final ImageView ivLoadingLogo;
    public final RelativeLayout mainLoadingBox;
    public final TextView mainLoadingPercent;
    public final TextView mainLoadingPleaseWait;
    public final ProgressBar mainLoadingProgressBar;

    /**
     * Arguments map one-to-one, in order, onto the fields; nothing is looked up or inflated here,
     * so the caller must already have found each view.
     */
    public LoadingComponentBinding(ConstraintLayout root, RelativeLayout boxLoadingInfo, ImageView ivLoadingLogo,
               RelativeLayout mainLoadingBox, TextView mainLoadingPercent, TextView mainLoadingPleaseWait,
               ProgressBar mainLoadingProgressBar) {
        this.root = root;
        this.boxLoadingInfo = boxLoadingInfo;
        this.ivLoadingLogo = ivLoadingLogo;
        this.mainLoadingBox = mainLoadingBox;
        this.mainLoadingPercent = mainLoadingPercent;
        this.mainLoadingPleaseWait = mainLoadingPleaseWait;
        this.mainLoadingProgressBar = mainLoadingProgressBar;
    }
}
