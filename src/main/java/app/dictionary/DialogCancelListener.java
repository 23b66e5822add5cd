/*
 * Tears down a TranslationDialog when the user cancels it: it releases the clipboard state set up
 * by ClipboardHelper.prepare, dismisses the dialog window, clears the shown flag and stores TRUE
 * under config key "am".
 */
package app.dictionary;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import clipboard.ClipboardHelper;
import config.ConfigStore;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final TranslationDialog dialog;

    @Override
    public final void onCancel(DialogInterface dialog) {

        ClipboardHelper.release();
        // Works on the owner's AlertDialog field, not the DialogInterface argument; if that field
        // is null, only the clipboard release happens and shown keeps its value.
        TranslationDialog obj = this.dialog;
        if (obj.dialog != null) {
            Window window = obj.dialog.getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            obj.dialog.dismiss();
            // Resetting shown lets the same TranslationDialog instance build and show itself again
            // in showTranslation.
            obj.shown = false;
            ConfigStore.put(Boolean.TRUE, "am");
        }
    }

    public DialogCancelListener(TranslationDialog dialog) {
        this.dialog = dialog;
    }
}
