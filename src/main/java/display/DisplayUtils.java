/*
 * Window helpers. getScreenSize reads the default display through the application's window
 * manager. The five full-screen methods all hide the system bars through the insets controller.
 * hideKeyboard closes the soft keyboard for the focused view's window.
 */
package display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.galvator.libs.FrameworkApplication;

/**
 * Screen size, full-screen (immersive) window mode and the soft keyboard of an activity.
 */
public final class DisplayUtils {

    /** Screen width and height in pixels. */
    public static Point getScreenSize() {
        WindowManager windowManager = (WindowManager) FrameworkApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // Display.getSize fills the point in pixels; a new Point is made on each call.
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    /** Hides the status and navigation bars; a swipe from the edge shows them for a while. */
    public static void hideSystemBars(Activity activity) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
        // With this behaviour a swipe shows the bars over the content for a short time, after
        // which they hide again.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * hideSystemUi, setupWindow, applyWindowMode, applyFullscreen and update each only call
     * hideSystemBars, so any of them gives the same result.
     */
    public static void hideSystemUi(Activity activity) {
        hideSystemBars(activity);
    }

    public static void setupWindow(Activity activity) {
        hideSystemBars(activity);
    }

    public static void applyWindowMode(Activity activity) {
        hideSystemBars(activity);
    }

    public static void applyFullscreen(Activity activity) {
        hideSystemBars(activity);
    }

    public static void update(Activity activity) {
        hideSystemBars(activity);
    }

    public static void hideKeyboard(Activity activity) {
        // Without a focused view the decor view supplies the window token, so the keyboard can
        // still be closed.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When getSystemService gives null, nothing happens.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same as hideKeyboard.
     */
    public static void closeKeyboard(Activity activity) {
        hideKeyboard(activity);
    }
}
