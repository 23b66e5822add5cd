package checks;

import com.google.android.gms.common.internal.Preconditions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null and emptiness checks left by Kotlin-compiled code: parameters and captured values must
 * not be null, strings must not be empty.
 */
public final class Checks {

    private Checks() {
    }

    /** Throws when a parameter or captured value ({@code name}) is null. */
    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void requireParam(Object value, String name) {
        checkParameter(value, name);
    }

    /** Throws when the value of {@code expression} is null. */
    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws when the string is null or empty; returns it otherwise. */
    public static String checkNotEmpty(String value) {
        return Preconditions.checkNotEmpty(value);
    }

    public static String checkString(String value) {
        return checkNotEmpty(value);
    }
}
