/*
 * Adds a vertical DividerItemDecoration to a RecyclerView, either with the theme's default divider
 * or with a given drawable resource. Each call adds one more decoration, so calling twice on the
 * same list stacks two decorations.
 */
package app.utils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines between list rows.
 */
public final class DividerDecorations {
    private DividerDecorations() {
    }

    public static void addDefaultDivider(RecyclerView list) {
        list.addItemDecoration(new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL));
    }

    /** a vertical-list divider drawn with the given drawable */
    public static void addDivider(int drawableRes, RecyclerView list) {
        DividerItemDecoration divider = new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL);
        // The drawable is resolved through the list's context, so it follows that context's theme;
        // setDrawable rejects a null drawable.
        divider.setDrawable(ContextCompat.getDrawable(list.getContext(), drawableRes));
        list.addItemDecoration(divider);
    }
}
