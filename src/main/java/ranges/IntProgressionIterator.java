/*
 * Steps through ints from first to last by a signed step. It keeps the pending value and a hasMore
 * flag that the constructor sets and nextInt clears once end is returned.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * An iterator over a progression of values of type {@code Int}.
 */
public final class IntProgressionIterator extends IntIterator {
    public final int end;
    public final int step;

    public boolean hasMore;

    public int next;

    public IntProgressionIterator(final int first, final int last, final int step) {
        this.step = step;
        this.end = last;
        boolean z;
        if (step > 0) {
            z = first <= last;
        } else {
            z = first >= last;
        }
        this.hasMore = z;
        // An empty progression parks next at last, so the first nextInt throws
        // NoSuchElementException.
        this.next = !z ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // Only the value equal to end stops iteration. For example, 1..7 with step 3 yields 1, 4,
        // 7, then hasMore is false.
        if (value == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }
}
