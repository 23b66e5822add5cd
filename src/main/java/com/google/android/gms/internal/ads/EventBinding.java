package com.google.android.gms.internal.ads;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of fragment_event: the root and its word list.
 */
public final class EventBinding {
    public final ConstraintLayout root;
    public final int kind;
    public final RecyclerView wordList;

    public EventBinding(ConstraintLayout root, int kind, RecyclerView wordList) {
        this.root = root;
        this.kind = kind;
        this.wordList = wordList;
    }
}
