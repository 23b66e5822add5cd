package bitstream;

import java.util.Arrays;

/** A growing sequence of bits, written most significant bit first. */
public final class BitWriter {
    private int[] bits = new int[1];
    private int size;

    /** Appends the lowest numBits bits of value, highest of them first. */
    public void writeBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        if (size + numBits > bits.length * 32) {
            bits = Arrays.copyOf(bits, Math.max(bits.length * 2, (size + numBits + 31) / 32));
        }
        for (int bit = numBits - 1; bit >= 0; bit--) {
            if ((value & (1 << bit)) != 0) {
                bits[size / 32] |= 1 << (size & 0x1f);
            }
            size++;
        }
    }
}
