/*
 * Opens a translation dialog for the text under a touch as soon as the finger goes down. It takes
 * the word at the touched character offset, or the surrounding sentence when the "bq" config flag
 * is set. An empty result or a lone "-" shows nothing.
 */
package app.text;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.dictionary.TranslationDialog;

import config.ConfigStore;

public final class TapListener
        implements View.OnTouchListener {
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final TextView textView = (TextView) view;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            final int offsetForPosition = textView.getOffsetForPosition(motionEvent.getX(), motionEvent.getY());
            String extractWord = ViewTint.extractWord(offsetForPosition, textView.getText().toString());
            if (ConfigStore.getBoolean("bq", false)) {
                extractWord = ViewTint.extractSentence(offsetForPosition, textView.getText().toString());
            }
            if (!extractWord.isEmpty() && !extractWord.trim().equals("-")) {
                textView.getLocationOnScreen(new int[]{
                        0, 0
                });
                new TranslationDialog().showTranslation(extractWord);
            }
        }
        // Always returns false, so the touch is never consumed and other handlers, such as
        // scrolling, still receive it.
        return false;
    }
}
