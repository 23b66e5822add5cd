package animatable;

import java.util.List;

/** An animated value: its values over time. */
public final class AnimScaledValue {
    public final List<Object> values;

    public AnimScaledValue(List<Object> values) {
        this.values = values;
    }
}
