package app.runnables;

import format.NumberUtils;
import recordings.DiscoverAdapter;
import recordings.LikeCallback;

/**
 * Shows a Discover row's new count on the main thread: kind 1 the likes of a LikeCallback's row,
 * kind 4 the reports of the given row.
 */
public final class LikeUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LikeUpdateRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            DiscoverAdapter.DiscoverViewHolder holder = ((LikeCallback) target).holder;
            holder.binding.likeNo.setText(NumberUtils.formatCount(holder.recording.likes));
        } else {
            DiscoverAdapter.DiscoverViewHolder holder = (DiscoverAdapter.DiscoverViewHolder) target;
            holder.binding.reportNo.setText(NumberUtils.formatCount(holder.recording.reports));
        }
    }
}
