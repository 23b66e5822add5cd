package com.google.android.gms.internal.ads;

import app.words.WordEntry;

/**
 * The Say-It question: the word being played (entry, a WordEntry) and the prompts that go before
 * the spoken hint (soundsLikePrompt) and the meaning hint (meaningPrompt).
 */
public final class SayItQuestion {
    public Object entry;
    public Object soundsLikePrompt = "It sounds like";
    public Object meaningPrompt = "It means";

    /** The answer is right when it is the word, ignoring case and outer spaces. */
    public final boolean isAnswer(String answer) {
        return answer != null && answer.trim().equalsIgnoreCase(word());
    }

    /** The word to find. */
    public final String word() {
        return ((WordEntry) entry).getNormalizedKey();
    }

    /** The first hint: the first letter, every other letter masked with '*'. */
    public final String firstLetterHint() {
        String word = word();
        return word.isEmpty() ? word : word.charAt(0) + word.substring(1).replaceAll("[a-zA-Z]", "*");
    }
}
