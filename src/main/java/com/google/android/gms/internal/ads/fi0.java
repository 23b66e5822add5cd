package com.google.android.gms.internal.ads;

import app.words.WordEntry;

/**
 * The DorviTro question: the entry being played (x, a WordEntry) and its silent letters, the
 * first form (u) and the second form (v); "-" stands for a word without a silent letter.
 */
public final class fi0 {
    public Object u;
    public Object v;
    public Object x;

    /** The word to play. */
    public final String b() {
        return ((WordEntry) x).getNormalizedKey();
    }
}
