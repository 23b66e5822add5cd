package measure;

/** Supplies the current value of one measurement setting. */
public interface ConfigSupplier {
    Object getConfigValue();
}
