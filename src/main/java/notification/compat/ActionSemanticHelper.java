/*
 * Sets a semantic action on a platform Notification.Action.Builder, a call available from API 28.
 */
package notification.compat;

import android.app.Notification;

public final class ActionSemanticHelper {
    public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }
}
