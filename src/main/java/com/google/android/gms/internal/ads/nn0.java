package com.google.android.gms.internal.ads;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of fragment_event: the root and its word list.
 */
public final class nn0 {
    public final ConstraintLayout v;
    public final int u;
    public final RecyclerView w;

    public nn0(ConstraintLayout root, int kind, RecyclerView wordList) {
        this.v = root;
        this.u = kind;
        this.w = wordList;
    }
}
