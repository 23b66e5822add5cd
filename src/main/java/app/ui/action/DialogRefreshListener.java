/*
 * Rebuilds a permission dialog's content when a dialog button is pressed, then retries any pending
 * request. It reads and acts on the owning fragment's state.
 */
package app.ui.action;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public final class DialogRefreshListener implements DialogInterface.OnClickListener {
    public final PermissionDialogFragment owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = PermissionDialogFragment.requestCode;
        PermissionDialogFragment owner = this.owner;
        app.lang.Checks.checkNotNullParameter(owner, "this$0");
        // The fresh view is set only if the owner currently holds a dialog.
        View view = owner.createView(false);
        Dialog dialog = owner.dialog;
        if (dialog != null) {
            dialog.setContentView(view);
        }
        SettingsFragment.ApiRequest apiRequest = owner.pendingRequest;
        // A pending request is restarted only when one is stored, so a null request skips the
        // retry.
        if (apiRequest != null) {
            owner.startRequest(apiRequest);
        }
    }

    public DialogRefreshListener(PermissionDialogFragment owner) {
        this.owner = owner;
    }
}
