package datamatrix;

import java.nio.charset.StandardCharsets;

import barcode.SymbolDimension;

/** State of one DataMatrix encoding run: the message, the position in it and the codewords so far. */
public final class EncodingContext {
    public final String message;
    public ShapeHint shape = ShapeHint.FORCE_NONE;
    public SymbolDimension minSize;
    public SymbolDimension maxSize;
    public final StringBuilder codewords;
    public int pos;
    /** Mode the next encoder switches to, -1 while none is asked for. */
    public int newEncoding = -1;
    public SymbolSpec symbolInfo;
    /** Characters at the end that are not encoded (macro trailer). */
    public int skipAtEnd;

    public EncodingContext(String msg) {
        byte[] bytes = msg.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            char ch = (char) (bytes[i] & 0xff);
            if (ch == '?' && msg.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(ch);
        }
        this.message = sb.toString();
        this.codewords = new StringBuilder(msg.length());
    }

    public char getCurrentChar() {
        return message.charAt(pos);
    }

    public void writeCodewords(String words) {
        codewords.append(words);
    }

    public void writeCodeword(char codeword) {
        codewords.append(codeword);
    }

    public int getCodewordCount() {
        return codewords.length();
    }

    public boolean hasMoreCharacters() {
        return pos < message.length() - skipAtEnd;
    }

    public int getRemainingCharacters() {
        return message.length() - skipAtEnd - pos;
    }

    public void updateSymbolInfo() {
        updateSymbolInfo(getCodewordCount());
    }

    /** Picks a symbol that holds len codewords, when the current one is too small. */
    public void updateSymbolInfo(int len) {
        if (symbolInfo == null || len > symbolInfo.dataCapacity) {
            symbolInfo = SymbolSpec.lookup(len, shape, minSize, maxSize);
        }
    }

    public void resetSymbolInfo() {
        symbolInfo = null;
    }
}
