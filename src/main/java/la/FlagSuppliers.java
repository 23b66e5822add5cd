package la;

import java.util.ArrayList;
import java.util.List;

/** Registry of the flag suppliers read by the measurement code. */
public final class FlagSuppliers {
    public static final List<Object> SUPPLIERS = new ArrayList<>();

    private FlagSuppliers() {
    }
}
