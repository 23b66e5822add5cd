/*
 * A Transform that wraps a ComponentProvider in a ComponentWrapper, plus two static helpers.
 * requireNull throws ClassCastException for any non-null argument, and newClassMap returns a
 * mutable HashMap holding a single class to ClassBinding entry.
 */
package notification.compat;

import app.bindings.ClassBinding;
import app.components.ComponentWrapper;
import app.functions.Transform;
import app.providers.ComponentProvider;

import java.util.HashMap;

public final class FunctionMapper implements Transform {
    @Override
    public Object apply(Object provider) {
        // Any input that is not a ComponentProvider makes this cast throw ClassCastException.
        return new ComponentWrapper((ComponentProvider) provider);
    }

    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static HashMap newClassMap(Class type, ClassBinding location) {
        HashMap hashMap = new HashMap<>();
        hashMap.put(type, location);
        return hashMap;
    }
}
