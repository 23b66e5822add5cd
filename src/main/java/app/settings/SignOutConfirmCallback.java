/*
 * Confirming this dialog requests the overlay permission; cancelling does nothing.
 */
package app.settings;

import app.permissions.PermissionHelper;
import popups.PopupDialog;

public final class SignOutConfirmCallback implements PopupDialog.DialogCallback {

    @Override
    public void onPositive() {
        PermissionHelper.requestOverlayPermission();
    }

    @Override
    public void onNegative() {

    }
}
