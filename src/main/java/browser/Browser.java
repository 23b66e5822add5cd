package browser;

import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.galvator.libs.FrameworkApplication;

/**
 * Whether the floating speech-bar overlay can run (the app may draw over other apps), and the
 * one Toast the overlay reuses for its messages. isAvailable, isSupported and isOverlayEnabled are
 * the same check.
 */
public class Browser {

    public static Toast toast;

    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(FrameworkApplication.getContext());
    }

    public static boolean isSupported() {
        return isAvailable();
    }

    public static boolean isOverlayEnabled() {
        return isAvailable();
    }
}
