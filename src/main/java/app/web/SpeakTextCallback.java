/*
 * Cleans the received string by removing double quotes and trimming, then speaks it through
 * ClipboardHelper or, when nothing is left, shows a toast asking the user to select text. The
 * wrapped callback, if any, receives the cleaned text in both cases, the empty string included.
 */
package app.web;

import android.webkit.ValueCallback;

import com.galvator.libs.FrameworkApplication;

import clipboard.ClipboardHelper;
import listeners.EmptyTextValueCallback;
import popups.ToastHelper;

public final class SpeakTextCallback implements ValueCallback<String> {
    public final ValueCallback<String> callback;

    @Override
    public final void onReceiveValue(String str) {
        String trim = str.replace("\"", "").trim();
        if (!trim.isEmpty()) {
            ClipboardHelper.speak(trim);
        } else {
            FrameworkApplication.getCurrentActivity();
            new ToastHelper().show("Please select a text first by press-holding the text you want to listen to.");
        }
        ValueCallback<String> valueCallback = this.callback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(trim);
        }
    }

    public SpeakTextCallback(EmptyTextValueCallback emptyTextValueCallback) {
        this.callback = emptyTextValueCallback;
    }
}
