/*
 * Callback for the settings prompt that PermissionHelper.requestPermissions shows: positive calls
 * Browser.openAppSettings, negative does nothing.
 */
package app.permissions;

import popups.PopupDialog;
import web.Browser;

public final class PermissionDeniedAction extends PopupDialog.EmptyDialogCallback {
        @Override
        public void onPositive() {
            Browser.openAppSettings();
        }

        @Override
        public void onNegative() {
        }
    }
