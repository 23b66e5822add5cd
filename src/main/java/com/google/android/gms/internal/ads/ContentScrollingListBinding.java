package com.google.android.gms.internal.ads;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of the content_scrolling include: its scroll view and the common-word list. */
public final class ContentScrollingListBinding {
    public final NestedScrollView root;
    public final RecyclerView wordList;

    public ContentScrollingListBinding(NestedScrollView root, RecyclerView wordList) {
        this.root = root;
        this.wordList = wordList;
    }
}
