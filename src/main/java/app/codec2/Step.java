/*
 * Base of a linked chain of output steps; each step keeps its predecessor, and ZERO, an empty
 * field with no predecessor, starts every chain.
 */
package app.codec2;

import bitstream.BitWriter;

public abstract class Step {
    public static final BitsStep ZERO = new BitsStep((Step) null, 0, 0);
    public final Step prev;

    public abstract void write(BitWriter bitWriter, byte[] bArr);

    public Step(Step prev2) {
        this.prev = prev2;
    }
}
