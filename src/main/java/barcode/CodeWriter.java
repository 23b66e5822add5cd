package barcode;

import java.util.EnumMap;

import matrix.BitGrid;

/** Encodes text as a barcode of the given format. */
public interface CodeWriter {
    BitGrid build(String contents, CodeFormat format, EnumMap<EncodeHint, Object> hints);
}
