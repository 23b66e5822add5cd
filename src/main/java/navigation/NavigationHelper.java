/*
 * Wraps an activity so that close() finishes it; open() is a static shortcut for the constructor.
 */
package navigation;

import android.app.Activity;

/**
 * Leaves a screen: open(activity).close() finishes it.
 */
public final class NavigationHelper {
    public final Activity activity;

    public NavigationHelper(Activity activity) {
        this.activity = activity;
    }

    public static NavigationHelper open(Activity activity) {
        return new NavigationHelper(activity);
    }

    public final void close() {
        activity.finish();
    }
}
