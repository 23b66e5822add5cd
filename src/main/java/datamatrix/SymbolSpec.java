/*
 * Lists the DataMatrix ECC 200 symbol sizes and answers, for a codeword count with shape and size
 * limits, the smallest one that fits. lookup scans SYMBOLS in order and returns the first match,
 * so the table must stay sorted by rising dataCapacity. Each entry also gives its region grid,
 * from which the module size is derived. It also gives how its data and error codewords split into
 * interleaved blocks.
 */
package datamatrix;

import barcode.SymbolDimension;

/** Size and capacity of one ECC 200 DataMatrix symbol. */
public class SymbolSpec {
    /**
     * Arguments are rectangular, data capacity, error codewords, region width and height, and
     * region count, then, for split symbols, data and error codewords per block; (true, 10, 11,
     * 14, 6, 2) is two 14x6 regions side by side, a 32x8 symbol.
     */
    static final SymbolSpec[] SYMBOLS = {
        new SymbolSpec(false, 3, 5, 8, 8, 1),
        new SymbolSpec(false, 5, 7, 10, 10, 1),
        new SymbolSpec(true, 5, 7, 16, 6, 1),
        new SymbolSpec(false, 8, 10, 12, 12, 1),
        new SymbolSpec(true, 10, 11, 14, 6, 2),
        new SymbolSpec(false, 12, 12, 14, 14, 1),
        new SymbolSpec(true, 16, 14, 24, 10, 1),
        new SymbolSpec(false, 18, 14, 16, 16, 1),
        new SymbolSpec(false, 22, 18, 18, 18, 1),
        new SymbolSpec(true, 22, 18, 16, 10, 2),
        new SymbolSpec(false, 30, 20, 20, 20, 1),
        new SymbolSpec(true, 32, 24, 16, 14, 2),
        new SymbolSpec(false, 36, 24, 22, 22, 1),
        new SymbolSpec(false, 44, 28, 24, 24, 1),
        new SymbolSpec(true, 49, 28, 22, 14, 2),
        new SymbolSpec(false, 62, 36, 14, 14, 4),
        new SymbolSpec(false, 86, 42, 16, 16, 4),
        new SymbolSpec(false, 114, 48, 18, 18, 4),
        new SymbolSpec(false, 144, 56, 20, 20, 4),
        new SymbolSpec(false, 174, 68, 22, 22, 4),
        new SymbolSpec(false, 204, 84, 24, 24, 4, 102, 42),
        new SymbolSpec(false, 280, 112, 14, 14, 16, 140, 56),
        new SymbolSpec(false, 368, 144, 16, 16, 16, 92, 36),
        new SymbolSpec(false, 456, 192, 18, 18, 16, 114, 48),
        new SymbolSpec(false, 576, 224, 20, 20, 16, 144, 56),
        new SymbolSpec(false, 696, 272, 22, 22, 16, 174, 68),
        new SymbolSpec(false, 816, 336, 24, 24, 16, 136, 56),
        new SymbolSpec(false, 1050, 408, 18, 18, 36, 175, 68),
        new SymbolSpec(false, 1304, 496, 20, 20, 36, 163, 62),
        // 144x144: ten interleaved blocks, the first eight one codeword longer
        new SymbolSpec(false, 1558, 620, 22, 22, 36, -1, 62) {
            @Override
            public int blockCount() {
                return 10;
            }

            @Override
            public int dataLengthForBlock(int index) {
                // With 1-based indexes, blocks 1 to 8 hold 156 codewords and blocks 9 and 10 hold
                // 155: 8 × 156 + 2 × 155 = 1558, the capacity.
                return index <= 8 ? 156 : 155;
            }
        },
    };

    public final boolean rectangular;
    public final int dataCapacity;
    public final int errorCodewords;
    /** Width and height of one data region. */
    public final int regionWidth;
    public final int regionHeight;
    public final int dataRegions;
    /**
     * These are per-block counts; the six-argument constructor sets them to the totals, so such a
     * symbol is one block.
     */
    public final int blockDataCodewords;
    public final int blockErrorCodewords;

    SymbolSpec(boolean rectangular, int dataCapacity, int errorCodewords, int regionWidth, int regionHeight,
               int dataRegions) {
        this(rectangular, dataCapacity, errorCodewords, regionWidth, regionHeight, dataRegions, dataCapacity,
                errorCodewords);
    }

    SymbolSpec(boolean rectangular, int dataCapacity, int errorCodewords, int regionWidth, int regionHeight,
               int dataRegions, int blockDataCodewords, int blockErrorCodewords) {
        this.rectangular = rectangular;
        this.dataCapacity = dataCapacity;
        this.errorCodewords = errorCodewords;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        this.dataRegions = dataRegions;
        this.blockDataCodewords = blockDataCodewords;
        this.blockErrorCodewords = blockErrorCodewords;
    }

    /** The smallest symbol that holds dataCodewords and fits the shape and size limits. */
    public static SymbolSpec lookup(int dataCodewords, ShapeHint shape, SymbolDimension minSize,
                                    SymbolDimension maxSize) {
        for (SymbolSpec symbol : SYMBOLS) {
            if (shape == ShapeHint.FORCE_SQUARE && symbol.rectangular) {
                continue;
            }
            if (shape == ShapeHint.FORCE_RECTANGLE && !symbol.rectangular) {
                continue;
            }
            // Size limits are checked against full module sizes, borders included; a null limit
            // checks nothing.
            if (minSize != null && (symbol.symbolWidth() < minSize.width || symbol.symbolHeight() < minSize.height)) {
                continue;
            }
            if (maxSize != null && (symbol.symbolWidth() > maxSize.width || symbol.symbolHeight() > maxSize.height)) {
                continue;
            }
            if (dataCodewords <= symbol.dataCapacity) {
                return symbol;
            }
        }
        // This is reached when no entry passes every filter with enough room, for example with
        // more than 1558 codewords or with limits that exclude every large symbol.
        throw new IllegalArgumentException(
                "Can't find a symbol arrangement that matches the message. Data codewords: " + dataCodewords);
    }

    /**
     * Regions form a grid: 2 lie side by side (2 × 1), 4 form 2 × 2, 16 form 4 × 4, and 36 form 6
     * × 6.
     */
    public int horizontalRegions() {
        switch (dataRegions) {
            case 1:
                return 1;
            case 2:
            case 4:
                return 2;
            case 16:
                return 4;
            case 36:
                return 6;
            default:
                throw new IllegalStateException("Cannot handle this number of data regions");
        }
    }

    public int verticalRegions() {
        switch (dataRegions) {
            case 1:
            case 2:
                return 1;
            case 4:
                return 2;
            case 16:
                return 4;
            case 36:
                return 6;
            default:
                throw new IllegalStateException("Cannot handle this number of data regions");
        }
    }

    /** Symbol width in modules, finder and timing borders included. */
    public int symbolWidth() {
        // Each region adds two border modules: one 12-wide region gives 12 + 2 = 14, and six
        // 22-wide regions give 132 + 12 = 144.
        return horizontalRegions() * regionWidth + (horizontalRegions() << 1);
    }

    public int symbolHeight() {
        return verticalRegions() * regionHeight + (verticalRegions() << 1);
    }

    /** Number of interleaved Reed-Solomon blocks. */
    public int blockCount() {
        // For example, 204 / 102 = 2 blocks, each with 42 of the 84 error codewords; for one-block
        // entries the division gives 1.
        return dataCapacity / blockDataCodewords;
    }

    /** Data codewords of block index (1-based). */
    public int dataLengthForBlock(int index) {
        // Every block has the same length except in the overriding 144x144 entry.
        return blockDataCodewords;
    }
}
