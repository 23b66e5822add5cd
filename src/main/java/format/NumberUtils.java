package format;

import java.util.Locale;

/**
 * Number parsing and short counts for the lists.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** A count as short text: 950 gives "950", 1200 gives "1.2K", 3400000 gives "3.4M". */
    public static String formatCount(long count) {
        if (count < 1000L) {
            return String.valueOf(count);
        }
        if (count < 999950L) {
            return String.format(Locale.US, "%.1fK", count / 1000.0);
        }
        return String.format(Locale.US, "%.1fM", count / 1000000.0);
    }

    /** The text as an int; {@code def} when it is not a number. */
    public static int toInt(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
