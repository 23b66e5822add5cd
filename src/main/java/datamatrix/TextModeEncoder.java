/*
 * Maps characters to DataMatrix TEXT values for the n_2 base class, and mode() answers 2.
 * encodeChar appends a character's values to the builder and returns their count: one for space,
 * digits and lower-case letters, and two for a shift value plus an index.
 */
package datamatrix;

import androidx.activity.n_2;

/** DataMatrix TEXT mode: C40 with lower and upper case swapped. */
public final class TextModeEncoder extends n_2 {

    @Override
    protected int mode() {
        return 2;
    }

    /**
     * The tests run in order, so each removes a range from the later ones; c <= '/' only sees 33
     * to 47, and '[' (91) appends 1 then 22.
     */
    @Override
    protected int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append('\3');
            return 1;
        }
        if (c >= '0' && c <= '9') {
            sb.append((char) (c - 48 + 4));
            return 1;
        }
        if (c >= 'a' && c <= 'z') {
            sb.append((char) (c - 97 + 14));
            return 1;
        }
        if (c < ' ') {
            sb.append('\0').append(c);
            return 2;
        }
        if (c <= '/') {
            sb.append('\1').append((char) (c - 33));
            return 2;
        }
        if (c <= '@') {
            sb.append('\1').append((char) (c - 58 + 15));
            return 2;
        }
        if (c >= '[' && c <= '_') {
            sb.append('\1').append((char) (c - 91 + 22));
            return 2;
        }
        if (c == '`') {
            sb.append('\2').append((char) 0);
            return 2;
        }
        if (c <= 'Z') {
            sb.append('\2').append((char) (c - 65 + 1));
            return 2;
        }
        if (c <= 127) {
            sb.append('\2').append((char) (c - 123 + 27));
            return 2;
        }
        // Above 127 the values 1 and 30 go first, then c minus 128 is encoded, so 233 appends 1,
        // 30, 22 and returns 3.
        sb.append("\1\u001e");
        return 2 + encodeChar((char) (c - 128), sb);
    }
}
