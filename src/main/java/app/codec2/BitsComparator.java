/*
 * Orders paths by ascending bit cost, comparing their bits fields.
 */
package app.codec2;

import java.util.Comparator;

public final class BitsComparator implements Comparator<Path2> {
    @Override
    public final int compare(Path2 lhs, Path2 rhs) {
        return lhs.bits - rhs.bits;
    }
}
