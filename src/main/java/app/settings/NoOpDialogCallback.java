/*
 * Dialog callback whose positive and negative actions both do nothing.
 */
package app.settings;

import popups.PopupDialog;

public final class NoOpDialogCallback implements PopupDialog.DialogCallback {
    public NoOpDialogCallback() {
    }

    @Override
    public final void onPositive() {
    }

    @Override
    public final void onNegative() {
    }
}
