/*
 * Converts text, bytes and digit strings into codewords appended as chars to a StringBuilder.
 * encodeText turns characters into values 0–29 per submode, with switch values between submodes,
 * and packs them in pairs into base-30 codewords; encodeBinary and encodeNumeric pack into base
 * 900. The MIXED and PUNCTUATION lookup tables, built at class load, steer encodeText's submode
 * choices.
 */
package barcode;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Pdf417Compaction {

    public static final byte[] MIXED_RAW = {};
    public static final byte[] PUNCTUATION_RAW = {};
    public static final byte[] MIXED = new byte[128];
    public static final byte[] PUNCTUATION = new byte[128];
    public static final Charset DEFAULT_ENCODING = StandardCharsets.ISO_8859_1;

    static {
        // Build reverse lookup tables: character -> index in the raw table, or -1
        Arrays.fill(MIXED, (byte) -1);
        int i = 0;

        int l;
        int j;
        // Each positive entry j gets its position i stored at index j, so looking up a character
        // gives its value in that submode; all other slots stay -1 from the fill.
        for (l = MIXED_RAW.length; i < l; i++) {
            j = MIXED_RAW[i];
            if (j > 0) {
                MIXED[j] = (byte) i;
            }
        }

        Arrays.fill(PUNCTUATION, (byte) -1);
        i = 0;
        for (l = PUNCTUATION_RAW.length; i < l; i++) {
            j = PUNCTUATION_RAW[i];
            if (j > 0) {
                PUNCTUATION[j] = (byte) i;
            }
        }

    }

    /**
     * Returns the submode in force after the last character, for a later call to start in. The
     * count is checked only after a character is written, so a len of 0 still encodes one
     * character.
     */
    public static int encodeText(CharSequence charsequence, int initialPosition, int len, StringBuilder buf, int submode) {
        StringBuilder tmp = new StringBuilder(len);
        int idx = 0;
        do {
            char c = charsequence.charAt(initialPosition + idx);
            switch (submode) {
                case 0: // upper-case letters
                    // Space passes this check first, so in this submode it encodes as 26 without
                    // switching; letters map A=0 to Z=25.
                    if (isUpperOrSpace(c)) {
                        if (c == 32) {
                            c = '\032';
                        } else {
                            c = (char) (c - 65);
                        }
                    } else if (isLowerOrSpace(c)) {
                        // Writes 27 and switches to lower case; the continue skips idx++, so the
                        // same character is re-read in the new submode.
                        tmp.append('\033');
                        submode = 1;
                        continue;
                    } else if (MIXED[c] != -1) {
                        tmp.append('\034');
                        submode = 2;
                        continue;
                    } else {
                        // Anything else gets 29 and then its punctuation value, leaving the
                        // submode unchanged.
                        tmp.append('\035');
                        c = (char) PUNCTUATION[c];
                    }
                    break;

                case 1: // lower-case letters
                    if (isLowerOrSpace(c)) {
                        if (c == 32) {
                            c = '\032';
                        } else {
                            c = (char) (c - 97);
                        }
                    } else if (isUpperOrSpace(c)) {
                        // An upper-case letter gets 27 and then its value without changing
                        // submode, so only this one character is treated as upper case.
                        tmp.append('\033');
                        c = (char) (c - 65);
                    } else if (MIXED[c] != -1) {
                        tmp.append('\034');
                        submode = 2;
                        continue;
                    } else {
                        tmp.append('\035');
                        c = (char) PUNCTUATION[c];
                    }
                    break;

                case 2: // mixed
                    if (MIXED[c] != -1) {
                        c = (char) MIXED[c];
                    } else {
                        if (isUpperOrSpace(c)) {
                            tmp.append('\034');
                            submode = 0;
                            continue;
                        } else if (isLowerOrSpace(c)) {
                            tmp.append('\033');
                            submode = 1;
                            continue;
                        } else if (initialPosition + idx + 1 < len
                                && PUNCTUATION[charsequence.charAt(initialPosition + idx + 1)] != -1) {
                            // When the next character also has a punctuation entry, 25 switches to
                            // punctuation for the run; otherwise the single 29 shift below is
                            // used.
                            tmp.append('\031');
                            submode = 3;
                            continue;
                        }
                        tmp.append('\035');
                        c = (char) PUNCTUATION[c];
                    }
                    break;

                default: // punctuation
                    if (PUNCTUATION[c] != -1) {
                        c = (char) PUNCTUATION[c];
                    } else {
                        tmp.append('\035');
                        submode = 0;
                        continue;
                    }
                    break;
            }
            tmp.append(c);
            idx++;
            if (idx >= len) {
                // Pack pairs of values into base-30 codewords
                int length = tmp.length();
                // Each pair a, b becomes a*30+b: values 0, 1, 2 give 1, and the unpaired 2 is
                // padded with 29 to 2*30+29 = 89.
                char h = '\0';
                for (int i = 0; i < length; i++) {
                    if (i % 2 != 0) {
                        h = (char) (h * 30 + tmp.charAt(i));
                        buf.append(h);
                    } else {
                        h = tmp.charAt(i);
                    }
                }
                if (length % 2 != 0) {
                    buf.append((char) (h * 30 + 29));
                }
                return submode;
            }
        } while (true);
    }

    public static void encodeBinary(byte bytes[], int count, int startMode, StringBuilder buf) {
        char ac[];
        // First codeword: 913 for a single byte when startMode is 0, else 924 if count is a
        // multiple of 6, else 901.
        buf.append(count == 1 && startMode == 0 ? (char) 913 : ((char) (count % 6 != 0 ? 901 : 924)));
        int idx = 0;
        if (count >= 6) {
            ac = new char[5];
            int i = count + 0;
            // Six bytes form a 48-bit big-endian number, below 900^5, split into five base-900
            // digits written most significant first; bytes 00 00 00 00 03 85 give 901, written as
            // 0, 0, 0, 1, 1.
            while (i - idx >= 6) {
                long l = 0L;
                int j = idx;
                do {
                    if (j < idx + 6) {
                        l = (l << 8) + (long) (bytes[j] & 0xff);
                        j++;
                        continue;
                    }
                    j = 0;
                    do {
                        if (j < 5) {
                            ac[j] = (char) (int) (l % 900L);
                            l /= 900L;
                            j++;
                            continue;
                        }
                        for (j = 4; j >= 0; j--) {
                            buf.append(ac[j]);
                        }

                        break;
                    } while (true);
                    break;
                } while (true);
                idx += 6;
            }
        } else {
            idx = 0;
        }
        // Bytes after the last full group of six, or all of them when count is below 6, go out one
        // codeword each as unsigned values.
        for (; idx < count + 0; idx++) {
            buf.append((char) (bytes[idx] & 0xff));
        }

    }

    public static void encodeNumeric(int initialPosition, int len, String buf, StringBuilder out) {

        StringBuilder stringbuilder = new StringBuilder(len / 3 + 1);
        BigInteger num900 = BigInteger.valueOf(900L);
        BigInteger num0 = BigInteger.valueOf(0L);
        int idx = 0;
        while (idx < len) {
            stringbuilder.setLength(0);
            int i = Math.min(44, len - idx);
            // The leading 1 keeps leading zeros: "000" becomes 1000, giving base-900 digits 1 and
            // 100. A non-digit makes the constructor throw NumberFormatException.
            BigInteger biginteger = new BigInteger(
                    (new StringBuilder()).append("1").append(buf.substring(initialPosition + idx, initialPosition + idx + i)).toString()
            );

            do {
                stringbuilder.append((char) biginteger.mod(num900).intValue());
                biginteger = biginteger.divide(num900);
            } while (!biginteger.equals(num0));
            // Digits were produced least significant first, so they are appended in reverse.
            for (int k = stringbuilder.length() - 1; k >= 0; k--) {
                out.append(stringbuilder.charAt(k));
            }

            idx += i;
        }
    }

    /**
     * Space satisfies both checks, so the order of checks in encodeText decides which submode
     * encodes it.
     */
    public static boolean isLowerOrSpace(char c) {
        return c == ' ' || c >= 'a' && c <= 'z';
    }

    public static boolean isUpperOrSpace(char c) {
        return c == ' ' || c >= 'A' && c <= 'Z';
    }

}
