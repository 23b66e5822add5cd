/*
 * Binds one source row: bind looks up the link and text views inside the row and hands them, with
 * the row, to the constructor.
 */
package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvator.galdalia.R;

/**
 * View binding of item_lesson_source: the row, its link and its text.
 */
public final class LessonSourceItemBinding {
    public final RelativeLayout root;
    public final TextView sourceLink;
    public final TextView sourceText;

    public LessonSourceItemBinding(RelativeLayout root, TextView sourceLink, TextView sourceText) {
        this.root = root;
        this.sourceLink = sourceLink;
        this.sourceText = sourceText;
    }

    /**
     * The cast throws ClassCastException if root is not a RelativeLayout, and findViewById returns
     * null for an id that isn't in the row.
     */
    public static LessonSourceItemBinding bind(View root) {
        return new LessonSourceItemBinding((RelativeLayout) root, (TextView) root.findViewById(R.id.source_link), (TextView) root.findViewById(R.id.source_text));
    }
}
