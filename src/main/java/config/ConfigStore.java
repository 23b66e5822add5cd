/*
 * Every read and write goes through prefs(), which opens the private preferences file named
 * "config" on each call. Writes use apply, so a value is visible to reads at once while the disk
 * write happens later. The many setters and getters are aliases that funnel into set, put,
 * getBoolean, getInt and getString.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvator.libs.FrameworkApplication;

/**
 * The app's persistent key/value store, kept in the app's SharedPreferences.
 * Writers take (value, key); readers take (key, default), except the int readers, which take
 * (default, key).
 */
public class ConfigStore {

    static final String PREFS_NAME = "config";

    static SharedPreferences prefs() {
        return FrameworkApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        set(key, value);
    }

    /**
     * This has the same name as the overload above with the arguments swapped; Java picks by
     * argument types, so setBoolean(true, "k") lands here.
     */
    public static void setBoolean(boolean value, String key) {
        put(value, key);
    }

    /** Stores a boolean, int, long, float or String under its own type; other values as their text. */
    public static void put(Object value, String key) {
        SharedPreferences.Editor editor = prefs().edit();
        // A null value deletes the key, so later reads return their default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, for example a Double, is stored as its toString text and must be read
            // back with getString.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void save(Object value, String key) {
        put(value, key);
    }

    public static void require(Object value, String key) {
        put(value, key);
    }

    public static void putBoolean(boolean value, String key) {
        put(value, key);
    }

    public static void setEnabled(boolean value, String key) {
        put(value, key);
    }

    public static void putInt(int value, String key) {
        put(value, key);
    }

    public static void putString(String value, String key) {
        put(value, key);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static boolean getValue(String key, boolean def) {
        return getBoolean(key, def);
    }

    /**
     * Reading a key stored under another type, such as a String written by put, makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getInt(int def, String key) {
        return prefs().getInt(key, def);
    }

    public static int getIntValue(int def, String key) {
        return getInt(def, key);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }
}
