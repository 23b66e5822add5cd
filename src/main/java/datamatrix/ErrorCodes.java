package datamatrix;

import app.galois.GaloisField;

/** Reed-Solomon error correction codewords of DataMatrix ECC 200 (GF(256), polynomial 0x12D). */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    /** The numECWords correction codewords of the given data codewords. */
    public static String createECCBlock(int numECWords, String codewords) {
        GaloisField field = GaloisField.FIELD_256_POLY_301;
        // generator polynomial prod (x + a^i), i = 1..numECWords; poly[k] is the factor of x^k
        int[] poly = new int[numECWords + 1];
        poly[0] = 1;
        for (int i = 1; i <= numECWords; i++) {
            int root = field.expVector[i];
            for (int k = i; k > 0; k--) {
                poly[k] = poly[k - 1] ^ field.multiply(poly[k], root);
            }
            poly[0] = field.multiply(poly[0], root);
        }
        char[] ecc = new char[numECWords];
        for (int i = 0; i < codewords.length(); i++) {
            int m = ecc[numECWords - 1] ^ codewords.charAt(i);
            for (int k = numECWords - 1; k > 0; k--) {
                ecc[k] = (char) (ecc[k - 1] ^ field.multiply(m, poly[k]));
            }
            ecc[0] = (char) field.multiply(m, poly[0]);
        }
        char[] reversed = new char[numECWords];
        for (int i = 0; i < numECWords; i++) {
            reversed[i] = ecc[numECWords - i - 1];
        }
        return String.valueOf(reversed);
    }
}
