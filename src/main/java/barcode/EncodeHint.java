package barcode;

/** Keys of the hints map given to a CodeWriter. */
public enum EncodeHint {
    /** A datamatrix.ShapeHint. */
    DATA_MATRIX_SHAPE,
    /** A SymbolDimension: smallest symbol allowed. */
    MIN_SIZE,
    /** A SymbolDimension: largest symbol allowed. */
    MAX_SIZE
}
