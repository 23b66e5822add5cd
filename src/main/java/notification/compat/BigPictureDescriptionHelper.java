/*
 * Sets the accessibility content description of a platform BigPictureStyle's picture, an API 31
 * call.
 */
package notification.compat;

import android.app.Notification;

public final class BigPictureDescriptionHelper {
    public static void setBigPictureDescription(Notification.BigPictureStyle style, CharSequence description) {
        style.setContentDescription(description);
    }
}
