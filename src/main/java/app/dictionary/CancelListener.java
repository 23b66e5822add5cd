/*
 * When the language dialog is cancelled, for example by back or a touch outside it, closing is
 * handed to LanguageDialog.close().
 */
package app.dictionary;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final LanguageDialog owner;

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.close();
    }

    public CancelListener(LanguageDialog owner) {
        this.owner = owner;
    }
}
