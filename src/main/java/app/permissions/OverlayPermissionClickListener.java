/*
 * Click handler that starts PermissionHelper.requestOverlayPermission, which does nothing once
 * overlays are allowed.
 */
package app.permissions;

import android.view.View;

public final class OverlayPermissionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        PermissionHelper.requestOverlayPermission();
    }
}
