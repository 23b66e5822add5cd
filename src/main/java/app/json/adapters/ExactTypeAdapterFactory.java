/*
 * Gson factory that shares one adapter between two classes the caller picks. create returns the
 * stored adapter when the requested raw type is exactly either class, and null otherwise.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ExactTypeAdapterFactory implements TypeAdapterFactory {
    public final Class firstType;
    public final Class secondType;
    public final TypeAdapter adapter;

    public ExactTypeAdapterFactory(Class firstType, Class secondType, TypeAdapter typeAdapter) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.adapter = typeAdapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> cls = typeToken.getRawType();
        // Subclasses of either class don't match, because this is reference equality on Class
        // objects, not isAssignableFrom.
        if (cls == this.firstType || cls == this.secondType) {
            return this.adapter;
        }
        return null;
    }

    @Override
    public final String toString() {
        // The text names secondType before firstType.
        return "Factory[type=" + this.secondType.getName() + "+" + this.firstType.getName() + ",adapter=" + this.adapter + "]";
    }
}
