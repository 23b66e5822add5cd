/*
 * Packs characters into 6-bit values, four values per three codewords, until the lookahead prefers
 * another mode or the message ends. It then buffers the unlatch and lets handleEOD settle the last
 * partial group against the symbol capacity held in EncodingContext. handleEOD may drop the
 * unlatch, hand leftovers back to ASCII by stepping pos back, or write them packed. Its finally
 * block sets newEncoding to 0 on every path.
 */
package com.google.android.gms.internal.measurement;

import datamatrix.EncodingContext;
import datamatrix.ModeEncoder;
import fa.EncodationLookAhead;

/** DataMatrix EDIFACT mode: four 6-bit values (ASCII 32-94) in three codewords. */
public final class EdifactModeEncoder implements ModeEncoder {

    @Override
    public void encode(EncodingContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreCharacters()) {
            char c = context.getCurrentChar();
            // Characters 32–63 keep their code as the value; 64–94 lose 64, so '@' is 0 and '^' is
            // 30, leaving 31 free for the unlatch.
            if (c >= ' ' && c <= '?') {
                buffer.append(c);
            } else if (c >= '@' && c <= '^') {
                buffer.append((char) (c - 64));
            } else {
                EncodationLookAhead.illegalCharacter(c);
            }
            context.pos++;
            if (buffer.length() >= 4) {
                context.writeCodewords(toCodewords(buffer));
                buffer.delete(0, 4);
                // The mode may change only after a full group is written; any mode other than 4
                // (EDIFACT) switches to ASCII (0).
                if (EncodationLookAhead.bestMode(context.message, context.pos, 4) != 4) {
                    context.newEncoding = 0;
                    break;
                }
            }
        }
        buffer.append((char) 31); // unlatch
        handleEOD(context, buffer);
    }

    private static void handleEOD(EncodingContext context, StringBuilder buffer) {
        try {
            int count = buffer.length();
            if (count == 0) {
                return;
            }
            if (count == 1) {
                context.updateSymbolInfo();
                int available = context.symbolInfo.dataCapacity - context.getCodewordCount();
                int remaining = context.getRemainingCharacters();
                if (remaining > available) {
                    context.updateSymbolInfo(context.getCodewordCount() + 1);
                    available = context.symbolInfo.dataCapacity - context.getCodewordCount();
                }
                // When only the unlatch is buffered and the remaining characters fit into at most
                // two free codewords, the unlatch is never written and those characters go in
                // ASCII.
                if (remaining <= available && available <= 2) {
                    return; // no unlatch
                }
            }
            if (count > 4) {
                throw new IllegalStateException("Count must not exceed 4");
            }
            int restChars = count - 1;
            String encoded = toCodewords(buffer);
            // Up to two leftovers at the message end are redone in ASCII, unless reserving them
            // still leaves three free codewords; in that case the packed group is written.
            boolean restInAscii = !context.hasMoreCharacters() && restChars <= 2;
            if (restChars <= 2) {
                context.updateSymbolInfo(context.getCodewordCount() + restChars);
                int available = context.symbolInfo.dataCapacity - context.getCodewordCount();
                if (available >= 3) {
                    restInAscii = false;
                    context.updateSymbolInfo(context.getCodewordCount() + encoded.length());
                }
            }
            if (restInAscii) {
                context.resetSymbolInfo();
                context.pos -= restChars;
            } else {
                context.writeCodewords(encoded);
            }
        } finally {
            context.newEncoding = 0;
        }
    }

    private static String toCodewords(CharSequence sb) {
        int len = sb.length();
        char c1 = sb.charAt(0);
        char c2 = len >= 2 ? sb.charAt(1) : 0;
        char c3 = len >= 3 ? sb.charAt(2) : 0;
        char c4 = len >= 4 ? sb.charAt(3) : 0;
        // "ABCD" gives values 1, 2, 3, 4, so v = 0x420C4 and the codewords are 4, 32, 196; n
        // buffered values yield min(n, 3) bytes.
        int v = (c1 << 18) + (c2 << 12) + (c3 << 6) + c4;
        StringBuilder res = new StringBuilder(3);
        res.append((char) ((v >> 16) & 255));
        if (len >= 2) {
            res.append((char) ((v >> 8) & 255));
        }
        if (len >= 3) {
            res.append((char) (v & 255));
        }
        return res.toString();
    }
}
