/*
 * Holds the discover-recording screen's views as passed to its constructor: the LinearLayout root,
 * the banner AdView and the nested recordings binding. It looks up nothing itself, so the caller
 * must pass views that are already found.
 */
package com.google.android.gms.internal.ads;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import app.binding.RecordingsBinding;

/**
 * Views of activity_discover_recording: the root, the banner and the recordings sheet.
 */
public final class DiscoverRecordingBinding {
    public final LinearLayout root;
    public final AdView adView;
    public final RecordingsBinding discoverRecordings;

    public DiscoverRecordingBinding(LinearLayout root, AdView adView, RecordingsBinding discoverRecordings) {
        this.root = root;
        this.adView = adView;
        this.discoverRecordings = discoverRecordings;
    }
}
