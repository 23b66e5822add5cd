/*
 * Carries a permission grant's data into a dialog button press and hands it to the owning fragment
 * to finish. The fields are captured at construction and passed unchanged to complete in one call,
 * so the owner receives exactly what existed when the dialog was built.
 */
package app.ui.action;

import android.content.DialogInterface;

import java.util.Date;

public final class PermissionGrantListener implements DialogInterface.OnClickListener {
    public final PermissionDialogFragment owner;
    public final String userId;
    public final PermissionDialogFragment.PermissionSet permissions;
    public final String accessToken;
    /**
     * Start and end dates skip the parameter checks applied to the other fields and reach complete
     * as they are, null included.
     */
    public final Date startDate;
    public final Date endDate;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Date startDate = this.startDate;
        Date endDate = this.endDate;
        int requestCode = PermissionDialogFragment.requestCode;
        PermissionDialogFragment owner = this.owner;
        // The owner, userId, permissions and accessToken each pass checkNotNullParameter before
        // complete is called.
        app.lang.Checks.checkNotNullParameter(owner, "this$0");
        String userId = this.userId;
        app.lang.Checks.checkNotNullParameter(userId, "$userId");
        PermissionDialogFragment.PermissionSet permissions = this.permissions;
        app.lang.Checks.checkNotNullParameter(permissions, "$permissions");
        String accessToken = this.accessToken;
        app.lang.Checks.checkNotNullParameter(accessToken, "$accessToken");
        // The clicked button index is ignored; any button press completes the grant.
        owner.complete(userId, permissions, accessToken, startDate, endDate);
    }

    public PermissionGrantListener(PermissionDialogFragment owner, String userId, PermissionDialogFragment.PermissionSet permissions, String accessToken, Date startDate, Date endDate) {
        this.owner = owner;
        this.userId = userId;
        this.permissions = permissions;
        this.accessToken = accessToken;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
