/*
 * Click handler that passes each click to the PermissionActivity given at construction, by calling
 * its requestStorageOrExit.
 */
package app.permissions;

import android.view.View;

import com.galvator.libs.permissions.PermissionActivity;

public final class RetryPermissionClickListener implements View.OnClickListener {
    public final PermissionActivity activity;

    public RetryPermissionClickListener(PermissionActivity activityRequesterActivity) {
        this.activity = activityRequesterActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.requestStorageOrExit();
    }
}
