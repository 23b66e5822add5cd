/*
 * Turns Android intents and bundles into readable text for debugging. logIntent reads the action
 * and extras and passes any extras to bundleToString, which walks the bundle keys and recurses
 * into nested bundles.
 */
package app.debug;

import android.content.Intent;
import android.os.Bundle;

public final class DebugDumper {

    public static void logIntent(Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("action: " + action + "\n");
        if (extras != null) {
            bundleToString(extras);
        }
    }

    public static String bundleToString(Bundle bundle) {
        // A null bundle gives the text null rather than failing. A null value inside a bundle is
        // appended as null too.
        if (bundle == null) {
            return "null";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Bundle{");
        boolean first = true;
        // Entries follow the key set's order, and the first flag keeps the separator off the
        // front. For example, a=1 plus b holding a bundle with c=2 gives Bundle{a: 1, b: Bundle{c:
        // 2}}.
        for (String str : bundle.keySet()) {
            if (first) {
                first = false;
            } else {
                stringBuilder.append(", ");
            }
            stringBuilder.append(str).append(": ");
            Object value = bundle.get(str);
            if (value instanceof Bundle) {
                stringBuilder.append(bundleToString((Bundle) value));
            } else {
                stringBuilder.append(value);
            }
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
