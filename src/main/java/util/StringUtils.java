package util;

/**
 * String joins left over from Kotlin string templates; each returns the joined String.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(String first, Object second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Appends {@code value} and then {@code suffix} to the builder and returns its text. */
    public static String concat(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String joinParts(StringBuilder builder, Object value, String suffix) {
        return concat(builder, value, suffix);
    }

    public static String finish(StringBuilder builder, Object value, String suffix) {
        return concat(builder, value, suffix);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return concat(builder, value, suffix);
    }
}
