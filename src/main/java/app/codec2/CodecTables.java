package app.codec2;

import java.util.Arrays;

/** Aztec text modes 0 UPPER, 1 LOWER, 2 DIGIT, 3 MIXED, 4 PUNCT and the codes that switch between them. */
public final class CodecTables {
    public static final String[] modeNames = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

    /** Latch from mode [from] to mode [to]: bit count << 16 | code. */
    public static final int[][] costs = {
        {0, (5 << 16) + 28, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
        {(9 << 16) + (30 << 4) + 14, 0, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
        {(4 << 16) + 14, (9 << 16) + (14 << 5) + 28, 0, (9 << 16) + (14 << 5) + 29,
            (14 << 16) + (14 << 10) + (29 << 5) + 30},
        {(5 << 16) + 29, (5 << 16) + 28, (10 << 16) + (29 << 5) + 30, 0, (5 << 16) + 30},
        {(5 << 16) + 31, (10 << 16) + (31 << 5) + 28, (10 << 16) + (31 << 5) + 30, (10 << 16) + (31 << 5) + 29, 0},
    };

    /** Shift code from mode [from] for one character of mode [to]; -1 where there is none. */
    public static final int[][] offsets = new int[6][6];

    static {
        for (int[] table : offsets) {
            Arrays.fill(table, -1);
        }
        offsets[0][4] = 0;
        offsets[1][4] = 0;
        offsets[1][0] = 28;
        offsets[3][4] = 0;
        offsets[2][4] = 0;
        offsets[2][0] = 15;
    }

    private CodecTables() {
    }
}
