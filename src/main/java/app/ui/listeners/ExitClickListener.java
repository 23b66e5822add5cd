package app.ui.listeners;

import android.view.View;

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
