/*
 * A callback interface for loading a word, which either succeeds with a TextHolder wrapping one
 * string or fails with a message.
 */
package app.dictionary;

public interface Holders {

    void onWordLoaded(TextHolder data);

    void onWordError(String message);

    final class TextHolder {
        public String word = "";

        public TextHolder(String text) {
            this.word = text;
        }
    }
}
