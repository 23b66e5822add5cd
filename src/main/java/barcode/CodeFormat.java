package barcode;

/** Barcode formats a CodeWriter may be asked for. */
public enum CodeFormat {
    DATA_MATRIX
}
