/*
 * A closed int range with step 1. Equality and hashing treat every empty range as one value, while
 * non-empty ranges compare by their bounds.
 */
package ranges;

public final class IntRange extends IntProgression {
    /**
     * The bounds 1..0 make first greater than last, so isEmpty is true.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    @Override
    public final boolean equals(final Object object) {
        // Any two empty ranges are equal whatever their bounds, so 1..0 equals 5..2.
        return object instanceof IntRange &&
                (
                    isEmpty() && ((IntRange) object).isEmpty() ||
                    first == ((IntRange) object).first &&
                    last == ((IntRange) object).last
                );
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    public IntRange(final int start, final int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public final int hashCode() {
        // Empty ranges all hash to -1 to stay consistent with equals.
        return isEmpty() ? -1 : (
            31 * first +
            last
        );
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(this.first)
                .append("..")
                .append(this.last)
                .toString();
    }
}
