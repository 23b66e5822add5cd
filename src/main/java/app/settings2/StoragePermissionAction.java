/*
 * Popup callback whose negative action requests storage permissions through
 * PermissionHelper.requestStoragePermissions.
 */
package app.settings2;

import app.permissions.PermissionHelper;
import popups.PopupDialog;

public final class StoragePermissionAction extends PopupDialog.EmptyDialogCallback {
        @Override
        public void onNegative() {
            PermissionHelper.requestStoragePermissions();
        }
    }
