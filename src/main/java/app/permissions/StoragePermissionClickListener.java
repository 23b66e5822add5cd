/*
 * Click handler that calls PermissionHelper.requestStoragePermissions, which does nothing once
 * write storage is granted.
 */
package app.permissions;

import android.view.View;

public final class StoragePermissionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        PermissionHelper.requestStoragePermissions();
    }
}
