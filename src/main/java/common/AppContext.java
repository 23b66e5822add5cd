package common;

/**
 * Marks a lazy value that has not been computed yet (SynchronizedLazyImpl).
 */
public final class AppContext {
    public static final Object UNINITIALIZED_VALUE = new Object();
}
