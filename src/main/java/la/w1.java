package la;

import java.util.ArrayList;
import java.util.List;

/** Registry of the flag suppliers read by the measurement code. */
public final class w1 {
    public static final List<Object> a = new ArrayList<>();

    private w1() {
    }
}
