package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvator.galdalia.R;

/**
 * View binding of item_lesson_source: the row, its link and its text.
 */
public final class qi0 {
    public final RelativeLayout u;
    public final TextView v;
    public final TextView w;

    public qi0(RelativeLayout root, TextView link, TextView text) {
        this.u = root;
        this.v = link;
        this.w = text;
    }

    public static qi0 a(View root) {
        return new qi0((RelativeLayout) root, (TextView) root.findViewById(R.id.source_link), (TextView) root.findViewById(R.id.source_text));
    }
}
