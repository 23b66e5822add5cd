package datamatrix;

import java.util.Arrays;

/** Places the codewords' bits in the data area (ECC 200 module placement); -1 marks a free module. */
public final class Placement {
    private final String codewords;
    public final int numCols;
    public final int numRows;
    public final byte[] bits;

    public Placement(String codewords, int numCols, int numRows) {
        this.codewords = codewords;
        this.numCols = numCols;
        this.numRows = numRows;
        this.bits = new byte[numCols * numRows];
        Arrays.fill(bits, (byte) -1);
    }

    /** Sets the module at (row, col), wrapped around the edges, to bit number bit of codeword pos. */
    public void placeModule(int row, int col, int pos, int bit) {
        if (row < 0) {
            row += numRows;
            col += 4 - ((numRows + 4) % 8);
        }
        if (col < 0) {
            col += numCols;
            row += 4 - ((numCols + 4) % 8);
        }
        int v = codewords.charAt(pos) & (1 << (8 - bit));
        bits[row * numCols + col] = (byte) (v != 0 ? 1 : 0);
    }

    /** Places the eight bits of codeword pos in the standard "utah" shape ending at (row, col). */
    public void placeCodeword(int row, int col, int pos) {
        placeModule(row - 2, col - 2, pos, 1);
        placeModule(row - 2, col - 1, pos, 2);
        placeModule(row - 1, col - 2, pos, 3);
        placeModule(row - 1, col - 1, pos, 4);
        placeModule(row - 1, col, pos, 5);
        placeModule(row, col - 2, pos, 6);
        placeModule(row, col - 1, pos, 7);
        placeModule(row, col, pos, 8);
    }
}
