package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's one Gson. fromJson(Class, json) and parse(Class, json) are the same call;
 * fromJson(json, Type) reads generic types such as lists.
 */
public class JsonSerializer {

    private static JsonSerializer instance;

    private final Gson gson = new Gson();

    public static synchronized JsonSerializer getInstance() {
        if (instance == null) {
            instance = new JsonSerializer();
        }
        return instance;
    }

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T parse(Class<T> type, String json) {
        return fromJson(type, json);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
