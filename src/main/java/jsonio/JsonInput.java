package jsonio;

import android.util.JsonReader;

import java.io.Reader;

/** JSON read token by token. */
public class JsonInput {
    public final JsonReader reader;

    public JsonInput(Reader in) {
        this.reader = new JsonReader(in);
    }
}
