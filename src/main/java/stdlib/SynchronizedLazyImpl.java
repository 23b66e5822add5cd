/*
 * Computes a value once on the first getValue call and caches it, using double-checked locking on
 * the instance itself.
 */
package stdlib;

import java.io.Serializable;

import common.AppContext;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazyImpl<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    /**
     * Volatile so the lock-free fast path sees a value published inside the lock;
     * UNINITIALIZED_VALUE marks a value not yet computed.
     */
    public volatile Object _value;
    public final Object lock;

    public final String toString() {
        // The sentinel is checked first so printing never triggers the initializer.
        return this._value != AppContext.UNINITIALIZED_VALUE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    private final Object writeReplace() {
        // Serialization writes an InitializedLazy instead, computing the value first if needed.
        return new InitializedLazy(getValue());
    }

    public SynchronizedLazyImpl(Function0 function0) {
        this.initializer = function0;
        this._value = AppContext.UNINITIALIZED_VALUE;
        this.lock = this;
    }

    @Override // stdlib.Lazy
    public final T getValue() {
        T tInvoke;
        T t = (T) this._value;
        Object obj = AppContext.UNINITIALIZED_VALUE;
        if (t != obj) {
            return t;
        }
        synchronized (this.lock) {
            tInvoke = (T) this._value;
            // Rechecked under the lock so only one thread runs the initializer; if it throws, the
            // sentinel and initializer stay and a later call retries, while success drops the
            // initializer.
            if (tInvoke == obj) {
                Function0<? extends T> function0 = this.initializer;
                Intrinsics.checkNotNull(function0);
                tInvoke = function0.invoke();
                this._value = tInvoke;
                this.initializer = null;
            }
        }
        return tInvoke;
    }
}
