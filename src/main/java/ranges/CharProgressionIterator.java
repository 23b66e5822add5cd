/*
 * Walks the chars from first to last by a signed step. The next char is held as an int, and the
 * hasMore flag is set once in the constructor and cleared when the end char is handed out.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.CharIterator;
import kotlin.jvm.internal.Intrinsics;

/**
 * An iterator over a sequence of values of type {@code Char}.
 */
public final class CharProgressionIterator extends CharIterator {
    public int next;

    public final int end;
    public final int step;

    public boolean hasMore;

    public CharProgressionIterator(final char first, final char last, final int step) {
        this.step = step;
        this.end = last;
        boolean z;
        if (step > 0) {
            z = Intrinsics.compare(first, last) <= 0;
        } else {
            z = Intrinsics.compare(first, last) >= 0;
        }
        this.hasMore = z;
        // When the progression is empty, next starts at last. The first nextChar call then meets
        // end with hasMore already false and throws.
        this.next = !z ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final char nextChar() {
        int value = this.next;
        // The end value is returned exactly once and clears hasMore. For example, 'a'..'c' with
        // step 1 yields a, b, c.
        if (value == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next = this.step + value;
        }
        return (char) value;
    }
}
