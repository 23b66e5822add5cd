/*
 * Holds one shared StacklessException whose stack trace is set to the empty array once, when the
 * class loads.
 */
package errors;

public final class StacklessInstance extends StacklessException {
    public static final StacklessInstance instance = new StacklessInstance();
    static {
        instance.setStackTrace(StacklessException.EMPTY_STACK_TRACE);
    }
}
