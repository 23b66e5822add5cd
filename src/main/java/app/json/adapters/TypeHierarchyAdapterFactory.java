/*
 * Gson factory that serves one adapter for a base class and every subtype of it. create first
 * checks assignability. It then wraps the stored adapter so that each read is checked against the
 * exact requested subtype, while writes pass straight through.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TypeHierarchyAdapterFactory implements TypeAdapterFactory {

    public final Class baseType;
    public final TypeAdapter adapter;

    public TypeHierarchyAdapterFactory(Class base, TypeAdapter typeAdapter) {
        this.baseType = base;
        this.adapter = typeAdapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        final Class<?> cls = typeToken.getRawType();
        // Types outside the hierarchy get null so Gson tries other factories. For example, base
        // Number matches Number and Integer but not String.
        if (!this.baseType.isAssignableFrom(cls)) {
            return null;
        }
        // Wraps the adapter so that values read must be instances of the requested subtype
        return (TypeAdapter<T>) new TypeAdapter<Object>() {
            @Override
            public final Object read(JsonReader jsonReader) throws IOException {
                final Object obj = TypeHierarchyAdapterFactory.this.adapter.read(jsonReader);
                // Null results pass unchecked. A non-null value of another class, such as a Double
                // read when Integer was requested under base Number, fails here with
                // JsonSyntaxException instead of being returned as the wrong type.
                if (obj != null && !cls.isInstance(obj)) {
                    throw new JsonSyntaxException("Expected a " + cls.getName() + " but was " + obj.getClass().getName());
                }
                return obj;
            }

            @Override
            public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
                // Writes need no check, since Gson hands this adapter values of the requested
                // type.
                TypeHierarchyAdapterFactory.this.adapter.write(jsonWriter, obj);
            }
        };
    }

    @Override
    public final String toString() {
        return "Factory[typeHierarchy=" + this.baseType.getName() + ",adapter=" + this.adapter + "]";
    }
}
