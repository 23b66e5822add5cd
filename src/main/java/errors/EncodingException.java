/*
 * Checked exception for encoding failures, made empty, from a message, or with an
 * UnsupportedEncodingException kept as its cause.
 */
package errors;

import java.io.UnsupportedEncodingException;

public final class EncodingException extends Exception {

    public EncodingException () {}

    public EncodingException(UnsupportedEncodingException e) {
        super(e);
    }

    public EncodingException (String message) {
        super(message);
    }
}
