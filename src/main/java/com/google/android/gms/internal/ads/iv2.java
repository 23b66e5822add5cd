package com.google.android.gms.internal.ads;

import app.words.WordEntry;

/**
 * The Say-It question: the word being played (u, a WordEntry) and the prompts that go before the
 * spoken hint (w) and the meaning hint (x).
 */
public final class iv2 {
    public Object u;
    public Object w = "It sounds like";
    public Object x = "It means";

    /** The answer is right when it is the word, ignoring case and outer spaces. */
    public final boolean a(String answer) {
        return answer != null && answer.trim().equalsIgnoreCase(b());
    }

    /** The word to find. */
    public final String b() {
        return ((WordEntry) u).getNormalizedKey();
    }

    /** The first hint: the first letter, every other letter masked with '*'. */
    public final String c() {
        String word = b();
        return word.isEmpty() ? word : word.charAt(0) + word.substring(1).replaceAll("[a-zA-Z]", "*");
    }
}
