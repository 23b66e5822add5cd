/*
 * Speaks the clicked view's text in LocaleUtils' preferred locale; the view must be a TextView
 * because of the cast.
 */
package app.dictionary;

import android.view.View;
import android.widget.TextView;

import clipboard.ClipboardHelper;
import speech.LocaleUtils;

public final class SpeakWordClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        String text = ((TextView) v).getText().toString();
        ClipboardHelper.speakText(text, LocaleUtils.getPreferredLocale());
    }
}
