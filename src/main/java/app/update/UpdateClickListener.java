/*
 * Update button handler: it opens the update page when an update exists, and for an optional
 * update it also dismisses the dialog and clears the checker's reference so a later reply builds a
 * new one.
 */
package app.update;

import android.content.DialogInterface;

import web.Browser;

public final class UpdateClickListener implements DialogInterface.OnClickListener {
    public final UpdateChecker owner;

    public UpdateClickListener(UpdateChecker updateChecker) {
        this.owner = updateChecker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        try {
            if (this.owner.updateAvailable) {
                Browser.openUpdatePage();
            }
            if (this.owner.status == 3) {
                dialog.dismiss();
                this.owner.dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
