/*
 * A NullPointerException subtype that carries no message.
 */
package stdlib;

public final class NullValueException extends NullPointerException {
    public NullValueException() {
    }
}
