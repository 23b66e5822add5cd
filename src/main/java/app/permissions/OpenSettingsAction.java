/*
 * Popup callback that calls Browser.openAppSettings when its negative action fires.
 */
package app.permissions;

import popups.PopupDialog;
import web.Browser;

public final class OpenSettingsAction extends PopupDialog.EmptyDialogCallback {
    @Override
    public void onNegative() {
        Browser.openAppSettings();
    }
}
