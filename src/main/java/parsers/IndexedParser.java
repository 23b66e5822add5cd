/*
 * Reads a number, or the first element of an array, through JsonUtils, multiplies it by scale and
 * rounds it to the nearest int, boxed as an Integer.
 */
package parsers;

import java.io.IOException;

import jsonio.JsonInput;
import parse.JsonUtils;
import parse.ScaleParser;

/** Reads a whole number, scaled and rounded. */
public final class IndexedParser implements ScaleParser {
    public static final IndexedParser DEFAULT = new IndexedParser(0);

    public final int kind;

    public IndexedParser(int kind) {
        this.kind = kind;
    }

    @Override
    public Object scaleValue(JsonInput reader, float scale) throws IOException {
        // 2.4 at scale 1.5 gives 3.6, which rounds to 4.
        return Math.round(JsonUtils.readFloat(reader) * scale);
    }
}
