package com.google.android.gms.internal.ads;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import app.binding.RecordingsBinding;

/**
 * Views of activity_discover_recording: u the root, v the banner, w the recordings sheet.
 */
public final class cq2 {
    public final LinearLayout u;
    public final AdView v;
    public final RecordingsBinding w;

    public cq2(LinearLayout u, AdView v, RecordingsBinding w) {
        this.u = u;
        this.v = v;
        this.w = w;
    }
}
