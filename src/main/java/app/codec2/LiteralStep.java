/*
 * A step that writes a run of raw bytes from the buffer, starting at offset, each as 8 bits, with
 * a 5-bit marker of 31 and a length field ahead of them.
 */
package app.codec2;

import bitstream.BitWriter;

public final class LiteralStep extends Step {
    public final short offset;
    public final short length;

    public LiteralStep(Step prev, int offset2, int length2) {
        super(prev);
        this.offset = (short) offset2;
        this.length = (short) length2;
    }

    @Override
    public final void write(BitWriter writer, byte[] buffer) {
        int i = 0;
        while (true) {
            // this.length is read again on each pass, so changing s inside the header only alters
            // the count that gets written.
            short s = this.length;
            if (i < s) {
                // a length header goes before the first byte, and before the 32nd byte of runs up to 62 bytes
                if (i == 0 || (i == 31 && s <= 62)) {
                    writer.writeBits(31, 5);
                    // Runs over 62 bytes get one header holding length minus 31 in 16 bits, so
                    // length 100 writes 31, then 69, then the 100 bytes.
                    if (s > 62) {
                        short s2 = (short) (s - 31);
                        s = s2;
                        writer.writeBits((int) s2, 16);
                    } else {
                        // Length 40 writes 31 and 31 before byte 0, then 31 and 9 before byte 31.
                        if (i == 0) {
                            s = (short) Math.min((int) s, 31);
                        } else {
                            s = (short) (s - 31);
                        }
                        writer.writeBits((int) s, 5);
                    }
                }
                writer.writeBits((int) buffer[this.offset + i], 8);
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final String toString() {
        short s = this.offset;
        // Shows the inclusive range, so offset 10 and length 5 give <10::14>.
        return "<" + ((int) s) + "::" + ((s + this.length) - 1) + ">";
    }
}
