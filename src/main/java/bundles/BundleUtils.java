/*
 * Puts optional values into a Bundle only when present, so a null uri or a null or empty string
 * leaves the key absent.
 */
package bundles;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class BundleUtils {
    private BundleUtils() {
    }

    public static void putUri(Bundle bundle, String key, Uri uri) {
        if (uri != null) {
            // The uri is stored in its string form, so a reader gets it back by parsing
            // getString(key).
            bundle.putString(key, uri.toString());
        }
    }

    /**
     * Arguments come as key, value, bundle, unlike putUri, which takes the bundle first.
     */
    public static void putNonEmptyString(String key, String value, Bundle bundle) {
        if (!TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }
}
