package tutorial;

import app.oxford.OxfordSoundManager;

/**
 * One step of caching the tutorial clips in order: the clip at index of sounds. When that clip is
 * already cached, OxfordSoundManager.cacheSoundFile moves on to the next index.
 */
public final class SoundQueueItem implements OxfordSoundManager.SoundCacheListener {
    public final int index;
    public final String[] sounds;

    public SoundQueueItem(int index, String[] sounds) {
        this.index = index;
        this.sounds = sounds;
    }
}
