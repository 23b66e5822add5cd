/*
 * Tells a platform BigPictureStyle whether to keep showing the big picture while collapsed, an API
 * 31 call.
 */
package notification.compat;

import android.app.Notification;

public final class BigPictureCollapseHelper {
    public static void setShowBigPictureWhenCollapsed(Notification.BigPictureStyle style, boolean show) {
        style.showBigPictureWhenCollapsed(show);
    }
}
