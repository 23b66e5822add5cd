package app.dictionary;

import android.view.View;

import app.ui.lists.QuoteAdapter;

import clipboard.ClipboardHelper;

/**
 * kind picks the action, and target must be the type that kind expects.
 */
public final class TextActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TextActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2:
                // The speaker on a lesson quote reads the quote aloud.
                ClipboardHelper.speak(((QuoteAdapter.QuoteHolder) target).quote.quote);
                break;
            default:
                break;
        }
    }
}
