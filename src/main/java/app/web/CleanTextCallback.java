/*
 * Strips every double quote from the received string and trims it, so a quoted value with padding
 * spaces becomes the bare word, then opens a translation for it and passes the same text to the
 * wrapped callback when one was given.
 */
package app.web;

import android.webkit.ValueCallback;

import app.dictionary.TranslationDialog;
import listeners.TrimmedTextValueCallback;

public final class CleanTextCallback implements ValueCallback<String> {
    public final ValueCallback<String> callback;

    @Override
    public final void onReceiveValue(String str) {
        String trim = str.replace("\"", "").trim();
        TranslationDialog.openTranslation(trim);
        ValueCallback<String> valueCallback = this.callback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(trim);
        }
    }

    public CleanTextCallback(TrimmedTextValueCallback trimmedTextValueCallback) {
        this.callback = trimmedTextValueCallback;
    }
}
