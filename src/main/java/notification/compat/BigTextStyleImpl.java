/*
 * Big-text notification style. apply attaches a platform BigTextStyle that carries mBigText and a
 * null big title, and addCompatExtras records the androidx BigTextStyle class name as the compat
 * template through the base class.
 */
package notification.compat;

import android.app.Notification;
import android.os.Bundle;

public final class BigTextStyleImpl extends NotificationStyle {
    public CharSequence mBigText;

    @Override
    public final String templateName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }

    @Override
    public final void apply(PlatformNotificationBuilder platformBuilder) {
        // Building the platform style with the builder attaches it to that builder, so no setStyle
        // call is needed and the object isn't kept.
        new Notification.BigTextStyle(platformBuilder.builder).setBigContentTitle(null).bigText(this.mBigText);
    }

    @Override
    public final void addCompatExtras(Bundle extras) {
        super.addCompatExtras(extras);
    }
}
