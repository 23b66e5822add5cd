package app.media;

import app.codec.ActionCallback;
import recordings.DiscoverAdapter;

/**
 * Kind 3: a community recording has started playing, so its row's loading spinner is hidden.
 */
public final class RecordingCallback implements ActionCallback {
    public final int kind;
    public final Object target;

    public RecordingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete() {
        ((DiscoverAdapter.DiscoverViewHolder) target).binding.loading.hide();
    }
}
