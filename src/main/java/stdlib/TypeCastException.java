/*
 * A ClassCastException subtype whose constructor passes its message to the superclass.
 */
package stdlib;

public final class TypeCastException extends ClassCastException {
    public TypeCastException(String str) {
        super(str);
    }
}
