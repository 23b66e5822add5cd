/*
 * On click, shows an info popup with a red OK asking the user to enable the camera permission in
 * the app settings. Its callback is OpenSettingsAction, whose negative action opens those
 * settings.
 */
package app.permissions;

import android.view.View;

import com.galvator.galdalia.R;
import com.galvator.libs.permissions.PermissionActivity;
import popups.PopupDialog;

public final class CameraSettingsClickListener implements View.OnClickListener {
    public final PermissionActivity activity;

    public CameraSettingsClickListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override
    public void onClick(View view) {
        new PopupDialog().showInfoWithRedOk(this.activity, this.activity.getString(R.string.guidance_title), this.activity.getString(R.string.activate_permission_camera_in_settings), new OpenSettingsAction());
    }
}
