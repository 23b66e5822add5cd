/*
 * Base for notification styles. Subclasses name their compat template and apply themselves to a
 * PlatformNotificationBuilder. addCompatExtras stores the template name under the androidx
 * COMPAT_TEMPLATE key unless it is null, and NotificationBuilder.setStyle sets the builder
 * back-reference.
 */
package notification.compat;

import android.os.Bundle;

public abstract class NotificationStyle {
    public NotificationBuilder builder;

    public abstract String templateName();

    public abstract void apply(PlatformNotificationBuilder platformBuilder);

    public void addCompatExtras(Bundle extras) {
        String templateClass = templateName();
        if (templateClass != null) {
            extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", templateClass);
        }
    }
}
