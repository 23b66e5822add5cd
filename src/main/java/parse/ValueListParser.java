/*
 * Wraps a single parsed value in a new list, letting the given parser read one value from the
 * reader at the given scale.
 */
package parse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import composition.AnimComposition;
import jsonio.JsonInput;

/** Reads the values of an animated property. */
public final class ValueListParser {
    private ValueListParser() {
    }

    public static List<Object> parse(float scale, AnimComposition composition, ScaleParser parser, JsonInput reader)
            throws IOException {
        List<Object> values = new ArrayList<>();
        values.add(parser.scaleValue(reader, scale));
        return values;
    }
}
