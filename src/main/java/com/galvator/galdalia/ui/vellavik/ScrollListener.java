/*
 * Scroll listener that the discover activity attaches to its recordings list; it takes no action
 * on scroll events.
 */
package com.galvator.galdalia.ui.vellavik;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
    }
}
