/*
 * Fixed-size byte grid stored row by row as cells[y][x], while the accessors take x before y.
 * toString draws one line per row, with each cell shown as " 0", " 1", or two spaces for any other
 * value.
 */
package app.util.grid;

import java.lang.reflect.Array;

public final class ByteGrid {

    public final byte[][] cells;

    public final int width;
    public final int height;

    public ByteGrid(int width, int height) {
        this.cells = (byte[][]) Array.newInstance(byte.class, new int[]{height, width});
        this.width = width;
        this.height = height;
    }

    public final byte get(int x, int y) {
        return this.cells[y][x];
    }

    public final void set(int x, int y, int value) {
        // Narrowed to a byte, so 257 is stored as 1 and 255 as -1.
        this.cells[y][x] = (byte) value;
    }

    public final void setFlag(int x, int y, boolean flag) {
        this.cells[y][x] = flag ? (byte) 1 : 0;
    }

    @Override
    public final String toString() {
        // Two characters per cell plus two; the newline after each row can still grow the builder.
        StringBuilder sb = new StringBuilder((this.width * 2 * this.height) + 2);
        for (int y = 0; y < this.height; y++) {
            byte[] row = this.cells[y];
            for (int x = 0; x < this.width; x++) {
                byte b = row[x];
                sb.append(b != 0 ? b != 1 ? "  " : " 1" : " 0");
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
