package app.ui.listeners;

import android.view.View;

import app.ui.lists.QuoteAdapter;

import clipboard.ClipboardHelper;

/**
 * kind picks the action, and target must be the type that kind expects.
 */
public final class CopyClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CopyClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 3: {
                // A tap on a lesson quote copies it with its author.
                QuoteAdapter.QuoteHolder holder = (QuoteAdapter.QuoteHolder) target;
                ClipboardHelper.copy(holder.quote.quote + "\n" + holder.quote.author);
                break;
            }
            default:
                break;
        }
    }
}
