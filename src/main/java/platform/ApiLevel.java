/*
 * Answers whether the running Android release offers an API-gated feature, using
 * Build.VERSION.SDK_INT.
 */
package platform;

import android.os.Build;

public final class ApiLevel {
    private ApiLevel() {
    }

    /** PackageManager.isInstantApp() exists (API 26). */
    public static boolean supportsInstantApps() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
