package stdlib;

/** A value computed on first use. */
public interface Lazy<T> {
    T getValue();
}
