package app.ui.listeners;

import android.view.View;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;

import recordings.DiscoverAdapter;

/**
 * One click listener for several screens; kind picks the action and target must be of the type
 * that kind expects.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ExitClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                // The share button of a lesson quote sends the quote and its author.
                app.ui.lists.QuoteAdapter.QuoteHolder holder = (app.ui.lists.QuoteAdapter.QuoteHolder) target;
                android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(android.content.Intent.EXTRA_TEXT, holder.quote.quote + "\n" + holder.quote.author);
                v.getContext().startActivity(android.content.Intent.createChooser(send, null));
                break;
            }
            case 2:
                // A tap on the games panel's backdrop closes it.
                ((CommonScrollingActivity) target).hideGames();
                break;
            case 5: {
                // Tool button of a Discover row: shows or hides the row's toolbox.
                DiscoverAdapter.DiscoverViewHolder holder = (DiscoverAdapter.DiscoverViewHolder) target;
                View toolbox = holder.binding.toolbox;
                toolbox.setVisibility(toolbox.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }
}
