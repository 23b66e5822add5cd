/*
 * Dismisses a PopupDialog's AlertDialog when it is cancelled and clears its showing flag, which
 * the show methods check before opening again.
 */
package popups;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    public final PopupDialog dialog;

    public DialogCancelListener(PopupDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
        dialog.dialog.dismiss();
        dialog.showing = false;
    }
}
