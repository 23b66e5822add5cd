package ranges;

import vh.Intrinsics;

/**
 * A range of values of type {@code Char} that compares by its bounds.
 * All empty ranges are equal.
 */
public final class EmptyCharRange extends CharRange {
    @Override
    public final boolean equals(final Object object) {
        boolean isEmpty;
        boolean z = true;

        if (object instanceof EmptyCharRange) {
            final char realFirst = this.first;
            final char realLast = this.last;

            isEmpty = Intrinsics.compare(realFirst, realLast) > 0;

            if (isEmpty) {
                final CharRange other = (EmptyCharRange) object;

                final char otherFirst = other.first;
                final char otherLast = other.last;

                isEmpty = Intrinsics.compare(otherFirst, otherLast) > 0;

                if (isEmpty) {
                    return true;
                }
            }

            final CharRange other = (EmptyCharRange) object;
            final char otherFirst = other.first;
            final char otherLast = other.last;

            if (realFirst != otherFirst || realLast != otherLast) {
                z = false;
            }
        } else {
            z = false;
        }

        return z;
    }

    static {
        new EmptyCharRange('\u0001', '\u0000');
    }

    @Override
    public final int hashCode() {
        final char realFirst = this.first;
        final char realLast = this.last;

        final boolean isEmpty = Intrinsics.compare(realFirst, realLast) > 0;
        return isEmpty ? -1 : (31 * realFirst + realLast);
    }

    public EmptyCharRange(final char start, final char endInclusive) {
        super(start, endInclusive);
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(this.first)
                .append("..")
                .append(this.last)
                .toString();
    }
}
