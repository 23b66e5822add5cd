/*
 * Puts DataWriter's translation result into a TranslationDialog's target text view; on failure
 * nothing changes, so the view keeps the text it already had.
 */
package app.dictionary;

import translator.DataWriter;

public final class SetTextCallback implements DataWriter.SpeechCallback {

    public final TranslationDialog dialog;

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(String translated) {
        dialog.toTextView.setText(translated);
    }

    public SetTextCallback(TranslationDialog dialog) {
        this.dialog = dialog;
    }
}
