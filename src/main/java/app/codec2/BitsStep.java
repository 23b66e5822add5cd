/*
 * A step that writes one fixed-width bit field, with the value and the width both stored as
 * shorts.
 */
package app.codec2;

import bitstream.BitWriter;

public final class BitsStep extends Step {
    public final short value;
    public final short width;

    public BitsStep(Step prev, int value2, int width2) {
        super(prev);
        this.value = (short) value2;
        this.width = (short) width2;
    }

    @Override
    public final void write(BitWriter writer, byte[] buffer) {
        writer.writeBits((int) this.value, this.width);
    }

    @Override
    public final String toString() {
        short s = this.width;
        // Setting the bit just above the masked value and then dropping it with substring(1) pads
        // the value with zeros, so width 5 and value 3 give 100011, shown as <00011>.
        return "<" + Integer.toBinaryString(1 << s | (this.value & ((1 << s) - 1)) | (1 << s)).substring(1) + ">";
    }
}
