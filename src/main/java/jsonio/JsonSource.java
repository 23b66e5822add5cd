package jsonio;

import java.io.StringReader;

/** JSON read from a string. */
public class JsonSource extends JsonInput {
    public JsonSource(String json) {
        super(new StringReader(json));
    }
}
