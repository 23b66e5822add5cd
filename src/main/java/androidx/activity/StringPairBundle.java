package androidx.activity;

import android.os.Bundle;

/**
 * A Bundle of two string pairs (request tag and action, or ids).
 */
public final class StringPairBundle {
    public static Bundle of(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
