/*
 * A Lazy whose value is already known and returned as-is by getValue; SynchronizedLazyImpl
 * serializes itself as one.
 */
package stdlib;

import java.io.Serializable;

public final class InitializedLazy<T> implements Lazy<T>, Serializable {
    public final T value;

    public InitializedLazy(T t) {
        this.value = t;
    }

    @Override // stdlib.Lazy
    public final T getValue() {
        return this.value;
    }

    public final String toString() {
        return String.valueOf(this.value);
    }
}
