package animatable;

import java.util.List;

/** An animated value: its values over time. */
public final class AnimUnscaledValue {
    public final List<Object> values;

    public AnimUnscaledValue(List<Object> values) {
        this.values = values;
    }
}
