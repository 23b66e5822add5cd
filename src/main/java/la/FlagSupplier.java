package la;

/** Supplies one value (a flag or setting) when asked. */
public interface FlagSupplier {
    Object get();
}
