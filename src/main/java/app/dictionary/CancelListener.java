package app.dictionary;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final LanguagePickerDialog owner;

    /**
     * Cancelling by back press or outside touch closes the picker through its owner.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.close();
    }

    public CancelListener(LanguagePickerDialog owner) {
        this.owner = owner;
    }
}
