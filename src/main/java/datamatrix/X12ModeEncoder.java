/*
 * Packs X12 characters for the n_2 base class. encode reads characters from the context, advancing
 * pos, and maps each to one value: CR 0, * 1, > 2, space 3, digits 4 to 13 and A to Z 14 to 39.
 * Each time the buffer length reaches a multiple of three it writes a triplet and asks the
 * look-ahead whether mode 3 is still best. When it is not, newEncoding becomes 0 and the loop
 * stops, and handleEOD finishes either way.
 */
package datamatrix;

import androidx.activity.n_2;
import fa.EncodationLookAhead;

/** DataMatrix X12 mode (ANSI X12 EDI set: CR * > space 0-9 A-Z), three characters in two codewords. */
public final class X12ModeEncoder extends n_2 {

    @Override
    protected int mode() {
        return 3;
    }

    @Override
    public void encode(EncodingContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreCharacters()) {
            char c = context.getCurrentChar();
            context.pos++;
            encodeChar(c, buffer);
            if ((buffer.length() % 3) == 0) {
                writeNextTriplet(context, buffer);
                // The look-ahead runs only after a triplet is written, so a switch happens only on
                // a triplet boundary.
                if (EncodationLookAhead.bestMode(context.message, context.pos, 3) != 3) {
                    context.newEncoding = 0;
                    break;
                }
            }
        }
        handleEOD(context, buffer);
    }

    @Override
    protected int encodeChar(char c, StringBuilder sb) {
        switch (c) {
            case '\r':
                sb.append('\0');
                break;
            case '*':
                sb.append('\1');
                break;
            case '>':
                sb.append('\2');
                break;
            case ' ':
                sb.append('\3');
                break;
            default:
                if (c >= '0' && c <= '9') {
                    sb.append((char) (c - 48 + 4));
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append((char) (c - 65 + 14));
                } else {
                    EncodationLookAhead.illegalCharacter(c);
                }
                break;
        }
        return 1;
    }

    @Override
    protected void handleEOD(EncodingContext context, StringBuilder buffer) {
        context.updateSymbolInfo();
        // Free codewords in the current symbol, read after updateSymbolInfo.
        int available = context.symbolInfo.dataCapacity - context.getCodewordCount();
        // characters not yet in a triplet go in ASCII
        context.pos -= buffer.length();
        // Writes 254 unless the remaining characters and the free codewords are equal and at most
        // one; one left with one free skips it, two left writes it.
        if (context.getRemainingCharacters() > 1 || available > 1 || context.getRemainingCharacters() != available) {
            context.writeCodeword((char) 254);
        }
        // A negative newEncoding becomes 0, so a following mode is set when encoding stops at the
        // end of the message.
        if (context.newEncoding < 0) {
            context.newEncoding = 0;
        }
    }
}
