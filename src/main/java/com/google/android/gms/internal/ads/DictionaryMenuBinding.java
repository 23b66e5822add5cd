package com.google.android.gms.internal.ads;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

/** Views of the dictionary menu tab (layout fragment_dictionary): root, banner, menu list. */
public final class DictionaryMenuBinding {
    public final ConstraintLayout root;
    public final AdView bannerView;
    public final RecyclerView menuList;

    public DictionaryMenuBinding(ConstraintLayout root, AdView bannerView, RecyclerView menuList) {
        this.root = root;
        this.bannerView = bannerView;
        this.menuList = menuList;
    }
}
