/*
 * Opens the overflow menu for one row as a PopupMenu anchored to the row's more button. The menu
 * is the bookmark menu or the normal article menu, depending on the adapter's mode, and item
 * clicks go to ArticleMenuItemClickListener for the same holder.
 */
package com.galvator.galdalia.ui.vellavik.data;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvator.galdalia.R;

import menu.PopupMenuHelper;

public final class ArticleMenuClickListener implements View.OnClickListener {
    public final SpeedyNewsAdapter.ItemViewHolder holder;

    /**
     * Used only for its Context; the popup itself is anchored to holder.UI.more.
     */
    public final View anchor;


    @Override
    public final void onClick(View it) {
        PopupMenu popupMenu = new PopupMenu(this.anchor.getContext(), holder.UI.more);

        // The mode comes from the adapter through getOuter, so every row of an adapter in bookmark
        // mode gets article_bookmark.
        popupMenu.inflate(holder.getOuter().m_isInBookmarks ? R.menu.article_bookmark : R.menu.article_small);

        // Icons are forced visible only on API level 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            PopupMenuHelper.forceShowIcons(popupMenu);
        }

        popupMenu.setOnMenuItemClickListener(new ArticleMenuItemClickListener(holder));
        popupMenu.show();
    }

    public ArticleMenuClickListener(SpeedyNewsAdapter.ItemViewHolder holder, ConstraintLayout anchor) {
        this.holder = holder;
        this.anchor = anchor;
    }
}
