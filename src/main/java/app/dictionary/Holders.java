package app.dictionary;

public interface Holders {

    /**
     * The constructor overwrites the empty default, so a null argument stays null.
     */
    final class TextHolder {
        public String text = "";

        public TextHolder(String text) {
            this.text = text;
        }
    }
}
