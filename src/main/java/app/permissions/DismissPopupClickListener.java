/*
 * Continue-button handler for the popup that PermissionHelper.showPermissionPopup builds: it
 * closes the shared dialog, opens PermissionActivity, then clears the field.
 */
package app.permissions;

import android.view.View;

import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.permissions.PermissionActivity;

public final class DismissPopupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // If the shared dialog is already null this throws, so the activity is not opened and
            // the error is only printed.
            try {
                PermissionHelper.permissionDialog.dismiss();
                FrameworkApplication.startActivityWithArgs(PermissionActivity.class);
                PermissionHelper.permissionDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
