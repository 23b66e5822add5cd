package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvator.libs.FrameworkApplication;

/**
 * The app's persistent key/value store, kept in the app's SharedPreferences.
 */
public class ConfigStore {

    static final String PREFS_NAME = "config";

    static SharedPreferences prefs() {
        return FrameworkApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
