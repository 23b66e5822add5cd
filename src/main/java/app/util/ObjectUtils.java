/*
 * Helpers for value classes. equal compares two values with no null checks needed. ToStringHelper
 * collects "name=value" parts through chained add calls, and toString joins them. For example,
 * add(3, "id").add(null, "word") on a helper for a TaskObject renders "TaskObject{id=3,
 * word=null}".
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * equals and toString helpers for value classes.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    /** Builds "ClassName{name=value, ...}". */
    public static final class ToStringHelper {
        private final Object instance;
        private final List<String> parts = new ArrayList<>();

        public ToStringHelper(Object instance) {
            this.instance = instance;
        }

        public ToStringHelper add(Object value, String name) {
            // The value is turned into text here by concatenation, so a null prints as "null" and
            // later changes to the value are not shown.
            parts.add(name + "=" + value);
            return this;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(instance.getClass().getSimpleName()).append('{');
            for (int i = 0; i < parts.size(); i++) {
                // The separator goes only before the second and later parts, so a helper with no
                // parts renders as "Name{}".
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(parts.get(i));
            }
            return sb.append('}').toString();
        }
    }
}
