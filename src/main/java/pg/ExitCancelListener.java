package pg;

import android.content.DialogInterface;

/**
 * Back press or a touch outside closes the exit dialog, so it can be shown again.
 */
public final class ExitCancelListener implements DialogInterface.OnCancelListener {
    public final ExitDialog exitDialog;

    public ExitCancelListener(ExitDialog exitDialog) {
        this.exitDialog = exitDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        exitDialog.showing = false;
    }
}
