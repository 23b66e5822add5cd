/*
 * Click handler that logs a permissions view event and starts PermissionActivity through
 * FrameworkApplication.startActivityWithArgs, passing only the class.
 */
package app.settings;

import android.view.View;

import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.permissions.PermissionActivity;

import analytics.Analytics;

public final class PermissionsClickListener implements View.OnClickListener {
    public PermissionsClickListener() {
    }

    @Override
    public final void onClick(View v) {
        Analytics.logEvent("view", "permissions", "settings");
        FrameworkApplication.startActivityWithArgs(PermissionActivity.class);
    }
}
