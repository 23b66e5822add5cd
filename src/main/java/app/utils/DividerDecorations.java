package app.utils;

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
}
