/*
 * Immutable search state for building the encoded output: the newest step of a chain, the current
 * mode, the length of a pending literal run and the total bit cost so far. Each method returns a
 * new Path2 with its steps appended and bits raised by what those steps write, with literal bytes
 * counted as they are added, so paths can be ranked by cost. Entries in CodecTables.costs pack a
 * bit width in the high 16 bits and the value in the low 16.
 */
package app.codec2;

public final class Path2 {
    public static final Path2 EMPTY = new Path2(Step.ZERO, 0, 0, 0);
    public final Step step;
    public final int mode;
    public final int bytes;
    public final int bits;

    public Path2(Step step2, int mode2, int bytes2, int bits2) {
        this.step = step2;
        this.mode = mode2;
        this.bytes = bytes2;
        this.bits = bits2;
    }

    /**
     * Adds the byte at offset to the pending run, leaving mode 2 or 4 first. Each byte costs 8
     * bits, 18 at run positions 0 and 31 to cover a 10-bit short header, and 9 at position 62: 62
     * bytes cost 516 bits with two short headers, and 63 cost 525 with one 21-bit long header.
     */
    public final Path2 extend(int offset) {
        int nextBits = 8;
        Step nextStep = this.step;
        int nextMode = this.mode;
        int nextBits2 = this.bits;
        // modes 4 and 2 switch to mode 0 before raw bytes
        if (nextMode == 4 || nextMode == 2) {
            int header = CodecTables.costs[nextMode][0];
            int bitLength = header >> 16;
            nextMode = 0;
            nextStep = new BitsStep(nextStep, 65535 & header, bitLength);
            nextBits2 += bitLength;
        }
        int i = bytes;
        // extra cost of a length header at these run positions
        if (i == 0 || i == 31) {
            nextBits = 18;
        } else if (i == 62) {
            nextBits = 9;
        }
        Path2 extended = new Path2(nextStep, nextMode, i + 1, nextBits2 + nextBits);
        // At 2078 bytes the run is flushed, so its 16-bit header holds 2047; offset + 1 makes the
        // run end at the current byte.
        return extended.bytes == 2078 ? extended.wrapCopy(offset + 1) : extended;
    }

    public final Path2 wrapCopy(int offset) {
        int i = this.bytes;
        if (i == 0) {
            return this;
        }
        Step nextStep = this.step;
        // The run covers the i bytes just before offset.
        Step nextStep2 = new LiteralStep(nextStep, offset - i, i);
        return new Path2(nextStep2, this.mode, 0, this.bits);
    }

    /**
     * bytes is set to 0 without writing a LiteralStep, so this call does not emit any pending run.
     */
    public final Path2 withDistance(int nextMode, int distanceBits) {
        int nextBits = this.bits;
        Step nextStep = this.step;
        int currentMode = this.mode;
        if (nextMode != currentMode) {
            int switchTag = CodecTables.costs[currentMode][nextMode];
            int switchTagBits = switchTag >> 16;
            nextStep = new BitsStep(nextStep, 65535 & switchTag, switchTagBits);
            nextBits += switchTagBits;
        }
        int distanceTagBits = 4;
        if (nextMode != 2) {
            distanceTagBits = 5;
        }
        nextStep = new BitsStep(nextStep, distanceBits, distanceTagBits);
        return new Path2(nextStep, nextMode, 0, nextBits + distanceTagBits);
    }

    public final Path2 withExtra(int extraBits, int extraValue) {
        int nextBits = 4;
        int mode2 = this.mode;
        if (mode2 != 2) {
            nextBits = 5;
        }
        BitsStep extraValueStep = new BitsStep(new BitsStep(this.step, CodecTables.offsets[mode2][extraBits], nextBits), extraValue, 5);
        return new Path2(extraValueStep, mode2, 0, nextBits + this.bits + 5);
    }

    /**
     * Tells whether this path costs no more than other once the switch to other's mode is paid,
     * adding 10 bits when other has a run and this has none or a longer one. For example, bits
     * 100, a switch width of 3, this.bytes 0 and other.bytes 5 give 113, which must be at most
     * other.bits.
     */
    public final boolean fitsBefore(Path2 other) {
        int bits2 = this.bits + (CodecTables.costs[this.mode][other.mode] >> 16);
        int i = other.bytes;
        if (i > 0 && (this.bytes == 0 || i < this.bytes)) {
            bits2 += 10;
        }
        return bits2 <= other.bits;
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d", new Object[]{CodecTables.modeNames[this.mode], Integer.valueOf(this.bits), Integer.valueOf(this.bytes)});
    }
}
