package util;

import com.galvator.galdalia.ui.events.EventActivity;
import com.galvator.libs.FrameworkApplication;

/**
 * What follows the theme warning (AppThemeManager.showWarning) once the user agreed: the event of
 * the current theme opens.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static void reset() {
        FrameworkApplication.startActivityWithArgs(EventActivity.class);
    }
}
