package com.google.android.gms.internal.ads;

import app.words.WordEntry;

/**
 * The DorviTro question: the entry being played (entry, a WordEntry) and its silent letters, the
 * first form (firstForm) and the second form (secondForm); "-" stands for a word without a silent
 * letter.
 */
public final class DorviTroQuestion {
    public Object firstForm;
    public Object secondForm;
    public Object entry;

    /** The word to play. */
    public final String word() {
        return ((WordEntry) entry).getNormalizedKey();
    }
}
