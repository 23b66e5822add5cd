package encoding;

/**
 * Bytes as lower-case hex text, two digits a byte (used for MD5 digests). toHex and toHexString
 * are the same call.
 */
public class JsonSerializer {

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    public static String toHexString(byte[] bytes) {
        return toHex(bytes);
    }
}
