package barcode;

import com.google.android.gms.internal.ads.BarcodeRow;

/**
 * Holds all of the information for a barcode in a format where it can be easily accessable
 */
public final class BarcodeMatrix {

    public final int height;
    public int currentRow;
    public final BarcodeRow[] rows;
    public final int width;

    /**
     * @param height the height of the matrix (Rows)
     * @param width  the width of the matrix (Cols)
     */
    public BarcodeMatrix(int height, int width) {
        rows = new BarcodeRow[height];
        int i;
        for (i = 0; i < rows.length; i++) {
            rows[i] = new BarcodeRow((width + 4) * 17 + 1);
        }
        this.width = width * 17;
        this.height = height;
        currentRow = -1;
    }

    public BarcodeRow getCurrentRow() {
        return rows[currentRow];
    }

    /**
     * Returns the matrix scaled by the given factors, with the rows in reverse order.
     */
    public byte[][] getScaledMatrix(int xScale, int yScale) {
        byte matrixOut[][] = new byte[height * yScale][width * xScale];
        int yMax = yScale * height;
        for (int i = 0; i < yMax; i++) {
            int row = (yMax - i) - 1;
            byte source[] = (byte[]) rows[i / yScale].modules;
            int scaledLength = source.length * xScale;
            byte scaled[] = new byte[scaledLength];
            for (int x = 0; x < scaledLength; x++) {
                scaled[x] = source[x / xScale];
            }
            matrixOut[row] = scaled;
        }
        return matrixOut;
    }

}
