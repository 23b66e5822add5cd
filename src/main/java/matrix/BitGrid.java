/*
 * Stores a fixed-size bit matrix as a flat int array in which each row starts on a fresh int, and
 * sets whole rectangles of it with setRegion.
 */
package matrix;

/** Two-dimensional grid of bits, 32 to an int, row by row. */
public final class BitGrid {
    public final int width;
    public final int height;
    public final int rowSize;
    public final int[] bits;

    public BitGrid(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        // Ints per row, rounded up: width 33 gives (33 + 31) / 32 = 2.
        this.rowSize = (width + 31) / 32;
        this.bits = new int[rowSize * height];
    }

    /** Sets every bit of the rectangle at (left, top) of the given size. */
    public void setRegion(int left, int top, int width, int height) {
        if (top < 0 || left < 0) {
            throw new IllegalArgumentException("Left and top must be nonnegative");
        }
        if (height < 1 || width < 1) {
            throw new IllegalArgumentException("Height and width must be at least 1");
        }
        // right and bottom are exclusive, so a region may end exactly at the grid's edge.
        int right = left + width;
        int bottom = top + height;
        if (bottom > this.height || right > this.width) {
            throw new IllegalArgumentException("The region must fit inside the matrix");
        }
        for (int y = top; y < bottom; y++) {
            int offset = y * rowSize;
            for (int x = left; x < right; x++) {
                // Column x lives in int x / 32 of its row at bit x & 31, so x = 37 sets bit 5 of
                // the row's second int.
                bits[offset + (x / 32)] |= 1 << (x & 0x1f);
            }
        }
    }
}
