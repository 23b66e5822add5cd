package ranges;

import androidx.activity.n_2;

import java.util.Iterator;

import wh.ClosedRange;

/**
 * A range of characters.
 *
 * This class can be used as an {@code Iterable<Character>}, allowing a for
 * loop over the range.
 */
public class CharRange implements Iterable<Character>, ClosedRange {
    public final char first;
    public final char last;
    public final int step;

    /**
     * The step is always 1, so iteration runs upward. Whenever first exceeds last, the range
     * yields no elements.
     */
    public CharRange(final char start, final char endInclusive) {
        this.first = start;
        this.last = (char) n_2.p(start, endInclusive, 1);
        this.step = 1;
    }

    /**
     * Returns an iterator that allows iteration over a sequence of
     * {@code Char}s from an instance of {@code CharRange}.
     */
    @Override
    public final Iterator<Character> iterator() {
        // Each call returns a new iterator, so the range can be looped over repeatedly.
        return new CharProgressionIterator(first, last, step);
    }
}
