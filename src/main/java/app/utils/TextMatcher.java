package app.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the silent letters of a query and wraps them in braces (SearchActivityNew's suggestion row).
 */
public final class TextMatcher {

    /** Where one key's letter was found: start positions in the text and the span length of each. */
    public static final class MatchPositions {
        public final ArrayList<Integer> starts = new ArrayList<>();
        public final ArrayList<Integer> ends = new ArrayList<>();
    }

    /** One marking step: spans (start, length) or a single start with the step's length. */
    public static final class Highlight {
        public String text = "";
        public int length = 1;
        public int start = -1;
        public final ArrayList<Integer> starts = new ArrayList<>();
        public final ArrayList<Integer> lengths = new ArrayList<>();
        /** The braced letters of the rendered text, upper-cased and comma-separated. */
        public String initials = "";

        /** Returns the text with each marked run of letters wrapped in braces. */
        public String render() {
            boolean[] marked = new boolean[text.length()];
            if (start >= 0) mark(marked, start, length);
            for (int i = 0; i < starts.size(); i++) {
                mark(marked, starts.get(i), i < lengths.size() ? lengths.get(i) : length);
            }
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                if (marked[i] && (i == 0 || !marked[i - 1])) out.append('{');
                out.append(text.charAt(i));
                if (marked[i] && (i == text.length() - 1 || !marked[i + 1])) out.append('}');
            }
            String rendered = out.toString();
            StringBuilder letters = new StringBuilder();
            Matcher m = Pattern.compile("\\{([^{}]*)\\}").matcher(rendered);
            while (m.find()) {
                if (letters.length() > 0) letters.append(',');
                letters.append(m.group(1).toUpperCase());
            }
            initials = letters.toString();
            return rendered;
        }

        private void mark(boolean[] marked, int from, int count) {
            for (int i = Math.max(0, from); i < from + count && i < marked.length; i++) {
                // Braces from earlier steps are never marked again.
                char c = text.charAt(i);
                if (c != '{' && c != '}') marked[i] = true;
            }
        }
    }

    /** Length of one letter (code point) at the start of the text; 0 for empty text. */
    public static int rankOf(String text) {
        return text.isEmpty() ? 0 : Character.charCount(text.codePointAt(0));
    }

    /**
     * For each key of the "|"-separated list (regular expressions) found in the text, the
     * positions of the letter inside every occurrence.
     */
    public static ArrayList<MatchPositions> findMatches(String letter, String keys, String text) {
        ArrayList<MatchPositions> result = new ArrayList<>();
        for (String key : keys.split("\\|")) {
            if (key.isEmpty()) continue;
            MatchPositions positions = new MatchPositions();
            Matcher m = Pattern.compile(key).matcher(text);
            while (m.find()) {
                int at = m.group().indexOf(letter);
                if (at != -1) {
                    positions.starts.add(m.start() + at);
                    positions.ends.add(letter.length());
                }
            }
            if (!positions.starts.isEmpty()) result.add(positions);
        }
        return result;
    }

    /** Position of the letter inside the first key of the list that the text contains, or -1. */
    public static int findIndex(String letter, String keys, String text) {
        for (String key : keys.split("\\|")) {
            int keyAt = text.indexOf(key);
            int at = key.indexOf(letter);
            if (keyAt != -1 && at != -1) return keyAt + at;
        }
        return -1;
    }
}
