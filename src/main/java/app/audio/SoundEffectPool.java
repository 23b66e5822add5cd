/*
 * Shared holder for short sound effects, kept in three fields: a SoundPool, a map from sound
 * number to pool sound id, and the stream ids of effects already played. load builds a new pool
 * from asset names and always replaces the stream list. The constructor calls load with null, so a
 * new instance has no SoundPool or map until load is given files. GameAudioManager reads and
 * writes these fields directly to play and mute.
 */
package app.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import colors.ColorResolver;

public final class SoundEffectPool {
    public static SoundEffectPool instance;
    public ArrayList<Integer> streamIds;

    public boolean muted = false;

    public SoundPool soundPool;
    public HashMap<Integer, Integer> soundIds;

    public final void load(String[] files) {
        if (files != null && files.length > 0) {
            // Up to 4 streams at once, on the music stream, with quality 100.
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
            soundIds = new HashMap<>();
            int index = 0;
            try {
                int next;
                // Sounds are keyed by their 1-based position in the list
                for (; index < files.length; index = next) {
                    next = index + 1;
                    String file = files[index];
                    AssetFileDescriptor descriptor = ColorResolver.getContext().getAssets().openFd(file);
                    // Each asset is loaded at priority 1. For example, {"a.ogg", "b.ogg"} are
                    // stored under keys 1 and 2.
                    soundIds.put(next, soundPool.load(descriptor, 1));
                    descriptor.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The stream list is reset after every load, so streams recorded before the load are no
        // longer muted or unmuted.
        streamIds = new ArrayList<>();
    }

    public SoundEffectPool() {
        load(null);
    }
}
