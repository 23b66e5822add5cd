/*
 * Tells the adapter the row at a position is gone, then calls its listener if one is set. The item
 * must already be removed from the list so the adapter's count matches.
 */
package recordings;

public final class RemoveItemRunnable implements Runnable {
    public final DiscoverAdapter callback;
    public final int position;

    public RemoveItemRunnable(DiscoverAdapter callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void run() {
        this.callback.notifyItemRemoved(this.position);
        if (this.callback.listener != null) {
            this.callback.listener.onComplete();
        }
    }
}
