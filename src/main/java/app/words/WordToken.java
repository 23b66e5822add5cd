/*
 * Mutable token of text with pronunciation, score, source and a list of WordGroup meanings, plus a
 * shared PLACEHOLDER whose text is "$$$". toString returns the text, and equals relies on it.
 */
package app.words;

import java.util.ArrayList;

public final class WordToken {
    public static final WordToken PLACEHOLDER;

    static {
        new WordToken("");
        PLACEHOLDER = new WordToken("$$$");
    }

    public String text;
    public String pronunciation;
    public int score;

    public String source;
    public ArrayList<WordGroup> meanings;

    public final boolean equals(Object object) {
        if (object != null && object.getClass() == WordToken.class) {
            // Tokens with real text compare by text whatever their scores, so two "cat" tokens are
            // equal; when this token's text is "" or "-", the scores decide instead.
            if (!"".equals(this.text) && !"-".equals(this.text)) {
                return object.toString().equals(this.text);
            }
            return ((WordToken) object).score == this.score;
        }
        return false;
    }

    public final String toString() {
        return this.text;
    }

    public WordToken() {
        this.text = "";
        this.pronunciation = "";
        this.score = 0;
        this.source = "";
        this.meanings = new ArrayList<>();
    }

    public WordToken(String text) {
        this.text = text;
        this.pronunciation = "";
        this.score = 0;
        this.source = "";
        this.meanings = new ArrayList<>();
    }
}
