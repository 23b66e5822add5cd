package text;

/**
 * StringBuilders started from a text (Kotlin string-template leftovers), for further appends.
 */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return builder(text);
    }

    public static StringBuilder builderOf(String text) {
        return builder(text);
    }

    /** A builder holding {@code first} followed by {@code second}. */
    public static StringBuilder builder(String first, String second) {
        return builder(first).append(second);
    }

    public static StringBuilder of(String first, String second) {
        return builder(first, second);
    }

    public static StringBuilder concat(String first, String second) {
        return builder(first, second);
    }

    public static StringBuilder joinWith(String first, String second) {
        return builder(first, second);
    }
}
