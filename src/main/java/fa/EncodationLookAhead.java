/*
 * Picks the DataMatrix encodation mode for the text from startpos by estimating, character by
 * character, how many codewords each of the six modes would need. bestMode keeps fractional costs
 * per mode. findMinimums rounds them up and marks which modes share the lowest count, and
 * minimumCount counts those ties. From the fourth character on, the loop returns as soon as one
 * mode clearly wins. At the end of the text it settles on the best totals. digitCount and
 * illegalCharacter are helpers that do not feed into bestMode.
 */
package fa;

import java.util.Arrays;

/**
 * DataMatrix look-ahead: which encodation mode (0 ASCII, 1 C40, 2 TEXT, 3 X12, 4 EDIFACT,
 * 5 BASE256) packs the message from startpos best.
 */
public final class EncodationLookAhead {
    private EncodationLookAhead() {
    }

    public static int bestMode(String msg, int startpos, int currentMode) {
        if (startpos >= msg.length()) {
            return currentMode;
        }
        // Starting costs: from ASCII, entering another mode costs 1 (BASE256 1.25). From any other
        // mode, staying costs 0 and changing costs 1 or 2. For currentMode 3 this gives {1, 2, 2,
        // 0, 2, 2.25}.
        float[] charCounts;
        if (currentMode == 0) {
            charCounts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            charCounts = new float[]{1, 2, 2, 2, 2, 2.25f};
            charCounts[currentMode] = 0;
        }
        int charsProcessed = 0;
        int[] intCharCounts = new int[6];
        byte[] mins = new byte[6];
        while (true) {
            // At the end of the text, ASCII wins whenever it ties the minimum. Otherwise a single
            // minimum picks BASE256, EDIFACT, TEXT or X12 in that order, and every other case,
            // including ties, gives C40.
            if (startpos + charsProcessed == msg.length()) {
                int min = findMinimums(charCounts, intCharCounts, mins);
                int minCount = minimumCount(mins);
                if (intCharCounts[0] == min) {
                    return 0;
                }
                if (minCount == 1) {
                    if (mins[5] > 0) {
                        return 5;
                    }
                    if (mins[4] > 0) {
                        return 4;
                    }
                    if (mins[2] > 0) {
                        return 2;
                    }
                    if (mins[3] > 0) {
                        return 3;
                    }
                }
                return 1;
            }
            char c = msg.charAt(startpos + charsProcessed);
            charsProcessed++;
            if (isDigit(c)) {
                // Two digits share one ASCII codeword, so each digit adds half.
                charCounts[0] += 0.5f;
            } else if (isExtendedASCII(c)) {
                // Rounding up first gives a pending half digit its own codeword. An extended
                // character then costs two, any other character one.
                charCounts[0] = (float) Math.ceil(charCounts[0]) + 2.0f;
            } else {
                charCounts[0] = (float) Math.ceil(charCounts[0]) + 1.0f;
            }
            boolean c40 = c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
            // C40 packs three values into two codewords, so a native character costs 2/3. For
            // example, "AB1" totals 2, while other characters cost 4/3, or 8/3 when extended.
            charCounts[1] += c40 ? 2.0f / 3.0f : isExtendedASCII(c) ? 8.0f / 3.0f : 4.0f / 3.0f;
            boolean text = c == ' ' || isDigit(c) || (c >= 'a' && c <= 'z');
            charCounts[2] += text ? 2.0f / 3.0f : isExtendedASCII(c) ? 8.0f / 3.0f : 4.0f / 3.0f;
            charCounts[3] += isNativeX12(c) ? 2.0f / 3.0f : isExtendedASCII(c) ? 13.0f / 3.0f : 10.0f / 3.0f;
            boolean edifact = c >= ' ' && c <= '^';
            // EDIFACT packs four values into three codewords, so a character in the range ' ' to
            // '^' costs 3/4.
            charCounts[4] += edifact ? 3.0f / 4.0f : isExtendedASCII(c) ? 17.0f / 4.0f : 13.0f / 4.0f;
            charCounts[5]++;

            // No early decision is made before four characters, so a short run does not switch
            // modes.
            if (charsProcessed >= 4) {
                findMinimums(charCounts, intCharCounts, mins);
                int minCount = minimumCount(mins);
                // ASCII needs a strictly lower count than all five other modes.
                if (intCharCounts[0] < intCharCounts[5] && intCharCounts[0] < intCharCounts[1]
                        && intCharCounts[0] < intCharCounts[2] && intCharCounts[0] < intCharCounts[3]
                        && intCharCounts[0] < intCharCounts[4]) {
                    return 0;
                }
                // BASE256 wins when it beats ASCII, or when none of C40, TEXT, X12 or EDIFACT ties
                // the minimum.
                if (intCharCounts[5] < intCharCounts[0] || (mins[1] + mins[2] + mins[3] + mins[4]) == 0) {
                    return 5;
                }
                if (minCount == 1 && mins[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && mins[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && mins[3] > 0) {
                    return 3;
                }
                // C40 must beat ASCII, BASE256, EDIFACT and TEXT by more than one codeword.
                if (intCharCounts[1] + 1 < intCharCounts[0] && intCharCounts[1] + 1 < intCharCounts[5]
                        && intCharCounts[1] + 1 < intCharCounts[4] && intCharCounts[1] + 1 < intCharCounts[2]) {
                    if (intCharCounts[1] < intCharCounts[3]) {
                        return 1;
                    }
                    // On a C40/X12 tie, the loop scans X12-native characters from index startpos +
                    // charsProcessed + 1. CR, '*' or '>' picks X12, while a non-X12 character or
                    // the end of the text picks C40. If no rule fires, the loop reads the next
                    // character.
                    if (intCharCounts[1] == intCharCounts[3]) {
                        int p = startpos + charsProcessed + 1;
                        while (p < msg.length()) {
                            char tc = msg.charAt(p);
                            if (tc == '\r' || tc == '*' || tc == '>') {
                                return 3;
                            }
                            if (!isNativeX12(tc)) {
                                break;
                            }
                            p++;
                        }
                        return 1;
                    }
                }
            }
        }
    }

    /**
     * Rounds each cost up into intCharCounts and returns the lowest. mins is reset whenever a
     * lower value appears, so afterwards only the modes equal to the minimum hold 1. Costs {2.3,
     * 3, ...} both round to 3 and tie.
     */
    private static int findMinimums(float[] charCounts, int[] intCharCounts, byte[] mins) {
        int min = Integer.MAX_VALUE;
        Arrays.fill(mins, (byte) 0);
        for (int i = 0; i < 6; i++) {
            intCharCounts[i] = (int) Math.ceil(charCounts[i]);
            int current = intCharCounts[i];
            if (min > current) {
                min = current;
                Arrays.fill(mins, (byte) 0);
            }
            if (min == current) {
                mins[i]++;
            }
        }
        return min;
    }

    private static int minimumCount(byte[] mins) {
        int count = 0;
        for (byte b : mins) {
            count += b;
        }
        return count;
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isExtendedASCII(char c) {
        return c >= 128 && c <= 255;
    }

    public static boolean isNativeX12(char c) {
        return c == '\r' || c == '*' || c == '>' || c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    /** Number of digits in a row from startpos. */
    public static int digitCount(CharSequence msg, int startpos) {
        int idx = startpos;
        while (idx < msg.length() && isDigit(msg.charAt(idx))) {
            idx++;
        }
        return idx - startpos;
    }

    public static void illegalCharacter(char c) {
        String hex = Integer.toHexString(c);
        // Left-pads the hex code to four digits: '\n' gives "000a".
        hex = "0000".substring(0, 4 - hex.length()) + hex;
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + hex + ')');
    }
}
