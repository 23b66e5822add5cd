package player.renderer;

import app.notification2.NotificationDialog;

import com.galvator.libs.network.MiniWebBrowser;

/**
 * The in-app notification dialog's action button: opens the item's redirect address in the
 * in-app browser.
 */
public final class NotificationAction implements NotificationDialog.Callback {
    public final int kind;

    public NotificationAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAction(String redirectUrl, String actionTarget) {
        if (redirectUrl != null && !redirectUrl.isEmpty()) {
            MiniWebBrowser.openInBrowser(redirectUrl);
        }
    }
}
