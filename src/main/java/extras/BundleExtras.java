package extras;

import android.os.Bundle;

import java.util.Map;

/**
 * Null-safe string reads from intent extras and message data.
 */
public final class BundleExtras {

    private BundleExtras() {
    }

    /** The value under {@code key} as text; {@code def} when the bundle or the value is missing. */
    public static String getString(Bundle bundle, String key, String def) {
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? def : value.toString();
    }

    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, "");
    }

    public static String getValue(Bundle bundle, String key) {
        return getString(bundle, key);
    }

    /** The value under {@code key} in message data; {@code def} when missing. */
    public static String getString(String key, String def, Map<String, String> data) {
        String value = data == null ? null : data.get(key);
        return value == null ? def : value;
    }
}
