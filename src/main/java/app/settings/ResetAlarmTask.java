/*
 * Dialog callback that requests storage permissions when the negative action is chosen.
 */
package app.settings;

import app.permissions.PermissionHelper;
import popups.PopupDialog;

public final class ResetAlarmTask extends PopupDialog.EmptyDialogCallback {
    public ResetAlarmTask() {
    }

    @Override
    public final void onNegative() {
        PermissionHelper.requestStoragePermissions();
    }
}
