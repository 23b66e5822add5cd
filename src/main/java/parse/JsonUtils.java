/*
 * Reads a float from the reader that a JsonInput wraps, taking either a bare number or the first
 * element of an array.
 */
package parse;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

import jsonio.JsonInput;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** A number, or the first number of an array. */
    public static float readFloat(JsonInput in) throws IOException {
        JsonReader reader = in.reader;
        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            // [2.5, 7] returns 2.5: the later elements are skipped and the array is closed, so the
            // reader ends up just past it.
            case BEGIN_ARRAY:
                reader.beginArray();
                float value = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return value;
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }
}
