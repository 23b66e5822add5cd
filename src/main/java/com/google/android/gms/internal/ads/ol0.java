package com.google.android.gms.internal.ads;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

/** Views of the dictionary menu tab (layout fragment_dictionary): root, banner, menu list. */
public final class ol0 {
    public final ConstraintLayout a;
    public final AdView bannerView;
    public final RecyclerView c;

    public ol0(ConstraintLayout root, AdView bannerView, RecyclerView menuList) {
        this.a = root;
        this.bannerView = bannerView;
        this.c = menuList;
    }
}
