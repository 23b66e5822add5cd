/*
 * Wraps a queue item as the cache listener attached to a sound download, keeping it as callback.
 */
package app.oxford;

import listener.CacheListener;
import tutorial.SoundQueueItem;

public final class CacheCallbackAdapter implements CacheListener {

    public final OxfordSoundManager.SoundCacheListener callback;

    public CacheCallbackAdapter(SoundQueueItem listener) {
        this.callback = listener;
    }
}
