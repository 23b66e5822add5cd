package animatable;

import java.util.List;

/** An animated value: its values over time. */
public final class AnimFloatValue {
    public final List<Object> values;

    public AnimFloatValue(List<Object> values) {
        this.values = values;
    }
}
