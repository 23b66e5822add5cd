package parse;

import java.io.IOException;

import jsonio.JsonInput;

/** Reads one value and scales it. */
public interface ScaleParser {
    Object scaleValue(JsonInput reader, float scale) throws IOException;
}
