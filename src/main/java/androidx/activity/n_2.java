package androidx.activity;

import datamatrix.EncodingContext;
import datamatrix.ModeEncoder;
import fa.EncodationLookAhead;

import org.json.JSONObject;

/** DataMatrix C40 mode: three characters (values 0-39) in two codewords. */
public class n_2 implements ModeEncoder {
    /**
     * Also the base of server-reply callbacks: onReply gets the JSON reply, onError the error
     * text.
     */
    public int kind;

    public n_2() {
    }

    public n_2(int kind) {
        this.kind = kind;
    }

    public void onReply(JSONObject response) {
    }

    public void onError(String errorMessage) {
    }

    /**
     * Clean-up hook that HomeFragmentActivity and ReminderActivity call as they close. Nothing in
     * the program shows work for it here: the usage-tracking code it belonged to (app/tracking,
     * copies of the Facebook SDK's event internals) is out of the build.
     */
    public static void u() {
    }

    /** Mode number, for the look-ahead test. */
    protected int mode() {
        return 1;
    }

    @Override
    public void encode(EncodingContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreCharacters()) {
            char c = context.getCurrentChar();
            context.pos++;
            int lastCharSize = encodeChar(c, buffer);
            int unwritten = (buffer.length() / 3) * 2;
            int curCodewordCount = context.getCodewordCount() + unwritten;
            context.updateSymbolInfo(curCodewordCount);
            int available = context.symbolInfo.dataCapacity - curCodewordCount;
            if (!context.hasMoreCharacters()) {
                // Avoid an unlatch plus padding where a shorter tail in ASCII fits better
                StringBuilder removed = new StringBuilder();
                if ((buffer.length() % 3) == 2 && available != 2) {
                    lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize);
                }
                while ((buffer.length() % 3) == 1 && (lastCharSize > 3 || available != 1)) {
                    lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize);
                }
                break;
            }
            if ((buffer.length() % 3) == 0 && EncodationLookAhead.bestMode(context.message, context.pos, mode()) != mode()) {
                context.newEncoding = 0;
                break;
            }
        }
        handleEOD(context, buffer);
    }

    private int backtrackOneCharacter(EncodingContext context, StringBuilder buffer, StringBuilder removed,
                                      int lastCharSize) {
        int count = buffer.length();
        buffer.delete(count - lastCharSize, count);
        context.pos--;
        int size = encodeChar(context.getCurrentChar(), removed);
        context.resetSymbolInfo();
        return size;
    }

    protected static void writeNextTriplet(EncodingContext context, StringBuilder buffer) {
        int v = (1600 * buffer.charAt(0)) + (40 * buffer.charAt(1)) + buffer.charAt(2) + 1;
        context.writeCodeword((char) (v / 256));
        context.writeCodeword((char) (v % 256));
        buffer.delete(0, 3);
    }

    /** Writes what is left in the buffer and unlatches to ASCII (254) where needed. */
    protected void handleEOD(EncodingContext context, StringBuilder buffer) {
        int unwritten = (buffer.length() / 3) * 2;
        int rest = buffer.length() % 3;
        int curCodewordCount = context.getCodewordCount() + unwritten;
        context.updateSymbolInfo(curCodewordCount);
        int available = context.symbolInfo.dataCapacity - curCodewordCount;
        if (rest == 2) {
            buffer.append('\0');
            while (buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }
            if (context.hasMoreCharacters()) {
                context.writeCodeword((char) 254);
            }
        } else if (available == 1 && rest == 1) {
            while (buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }
            if (context.hasMoreCharacters()) {
                context.writeCodeword((char) 254);
            }
            // the last character goes in ASCII
            context.pos--;
        } else if (rest == 0) {
            while (buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }
            if (available > 0 || context.hasMoreCharacters()) {
                context.writeCodeword((char) 254);
            }
        } else {
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        context.newEncoding = 0;
    }

    /** Appends the C40 values of c (with shift values); returns how many were appended. */
    protected int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append('\3');
            return 1;
        }
        if (c >= '0' && c <= '9') {
            sb.append((char) (c - 48 + 4));
            return 1;
        }
        if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 65 + 14));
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
        if (c <= '_') {
            sb.append('\1').append((char) (c - 91 + 22));
            return 2;
        }
        if (c <= 127) {
            sb.append('\2').append((char) (c - 96));
            return 2;
        }
        sb.append("\1\u001e");
        return 2 + encodeChar((char) (c - 128), sb);
    }
}
