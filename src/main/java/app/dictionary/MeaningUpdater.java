/*
 * Passes a translation result to the popup's showMeaning, which parses and displays it; onFailure
 * does nothing.
 */
package app.dictionary;

import translator.DataWriter;

public final class MeaningUpdater implements DataWriter.SpeechCallback {
    public final DictionaryBriefPopup popup;

    public MeaningUpdater(DictionaryBriefPopup p) {
        this.popup = p;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(String meaning) {
        popup.showMeaning(meaning);
    }
}
