package app.ui.listeners;

import android.view.View;

import popups.PopupDialog;
import recordings.DiscoverAdapter;
import recordings.UnpublishTask;

/**
 * One click listener for several screens; kind picks the action and target must be of the type
 * that kind expects.
 */
public final class SpellingRules implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SpellingRules(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 6: {
                // Unpublish button of an own Discover row: the unpublish runs only once confirmed.
                DiscoverAdapter.DiscoverViewHolder holder = (DiscoverAdapter.DiscoverViewHolder) target;
                new PopupDialog().showConfirm("Unpublish this recording?",
                        "Do you want to remove your recording from the shared list?", "Yes", "Keep it",
                        new UnpublishTask(holder));
                break;
            }
            default:
                break;
        }
    }
}
