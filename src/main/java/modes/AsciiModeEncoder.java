package modes;

import datamatrix.EncodingContext;
import datamatrix.ModeEncoder;
import fa.EncodationLookAhead;

/** DataMatrix ASCII mode: digit pairs in one codeword, latches to the other modes. */
public final class AsciiModeEncoder implements ModeEncoder {
    // latch codewords to C40, BASE256, X12, TEXT, EDIFACT by mode number
    private static final char[] LATCH = {0, 230, 239, 238, 240, 231};

    @Override
    public void encode(EncodingContext context) {
        String msg = context.message;
        if (EncodationLookAhead.digitCount(msg, context.pos) >= 2) {
            int num = (msg.charAt(context.pos) - 48) * 10 + (msg.charAt(context.pos + 1) - 48);
            context.writeCodeword((char) (num + 130));
            context.pos += 2;
            return;
        }
        char c = context.getCurrentChar();
        int newMode = EncodationLookAhead.bestMode(msg, context.pos, 0);
        if (newMode != 0) {
            context.writeCodeword(LATCH[newMode]);
            context.newEncoding = newMode;
        } else if (EncodationLookAhead.isExtendedASCII(c)) {
            context.writeCodeword((char) 235);
            context.writeCodeword((char) (c - 128 + 1));
            context.pos++;
        } else {
            context.writeCodeword((char) (c + 1));
            context.pos++;
        }
    }
}
