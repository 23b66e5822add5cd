/*
 * Game-wide audio front end with three paths: looping background music through a MusicPlayer,
 * short effects through the shared SoundEffectPool, and single web or cached sounds through a
 * WebSoundPlayer. The constructor registers itself as the static instance, and getInstance creates
 * one lazily. initSounds must load the pool before playSound has sounds to find. Music players are
 * built on first play and dropped by stopMusic, so the next play builds a fresh one; the mute
 * flags are checked before any player is built. Most media calls are wrapped so that their
 * exceptions are printed rather than thrown.
 */
package app.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.galvator.libs.FrameworkApplication;
import core.BaseManager;
import app.oxford.OxfordSoundManager;
import colors.ColorResolver;
import files.FileUtils;
import views.ViewFinder;

import java.io.IOException;

public final class GameAudioManager extends BaseManager {
    /**
     * Receives web-sound failures. playWebSound reads it at the start of each call, so it must be
     * set before calling.
     */
    public OxfordSoundManager.WordResultListener callback = null;

    public static GameAudioManager instance;
    /**
     * Static guard that keeps initSounds from loading the pool's files more than once per process.
     */
    public static boolean initialized;

    /**
     * Makes playSound return at once, and setSoundMuted copies it into the pool.
     */
    public boolean soundMuted = false;
    public MusicPlayer musicPlayer;
    public WebSoundPlayer webSoundPlayer;
    /**
     * Checked first by both music play methods, then applied as the volume of a newly built
     * player.
     */
    public boolean musicMuted = false;
    /**
     * Last URL passed to playWebSound. The starting value is an empty string, not null, so equals
     * works on the first call.
     */
    public String webSoundUrl = "";

    public static void initSounds() {
        if (!initialized) {
            String[] files = ViewFinder.soundFiles;
            if (SoundEffectPool.instance == null) {
                SoundEffectPool.instance = new SoundEffectPool();
            }

            SoundEffectPool.instance.load(files);
            initialized = true;
        }
    }

    /**
     * Pauses only when the player reports that it is playing. An exception from isPlaying counts
     * as not playing, so the pause is skipped.
     */
    public final void pauseMusic() {
        MusicPlayer player = musicPlayer;
        if (player != null) {
            boolean playing;
            try {
                playing = player.mediaPlayer.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
                playing = false;
            }
            if (playing) {
                try {
                    musicPlayer.mediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Muted music returns before any player is made. The first argument is an asset name, with
     * "dorvitro.mp3" when none is given. An existing player is only resumed, so the argument is
     * then ignored.
     */
    public final void playMusic(String... files) {
        boolean muted = musicMuted;
        if (muted) {
            return;
        }
        String file;
        if (files.length > 0) {
            file = files[0];
        } else {
            file = "dorvitro.mp3";
        }

        MusicPlayer player = musicPlayer;
        if (player == null) {
            MusicPlayer created = new MusicPlayer();
            musicPlayer = created;
            if (!created.muted) {
                try {
                    // The constructor's fresh MediaPlayer is stopped, reset, released and
                    // replaced, so the asset is set on a new instance.
                    created.mediaPlayer.stop();
                    created.mediaPlayer.reset();
                    created.mediaPlayer.release();
                    created.mediaPlayer = new MediaPlayer();
                    AssetFileDescriptor descriptor = ColorResolver.getContext().getAssets().openFd(file);
                    created.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                            descriptor.getLength());
                    descriptor.close();
                    // Preparation is asynchronous and MusicStartListener starts playback when it
                    // is ready. Looping and mute are applied just after this, on the same
                    // MediaPlayer.
                    created.mediaPlayer.prepareAsync();
                    created.mediaPlayer.setOnPreparedListener(new MusicStartListener(created));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Looping is set outside the load try, so it is still applied when the asset fails to
            // open.
            try {
                musicPlayer.mediaPlayer.setLooping(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            musicPlayer.setMuted(musicMuted);
        } else {
            // At this point muted is false, so resuming restores the player's 0.5 volume before
            // start.
            player.setMuted(muted);
            try {
                musicPlayer.mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Like playMusic, but the source is a URL or a path resolved against the audio cache dir. It
     * too builds a player only on the first call.
     */
    public final void playMusicUrl(String url) {
        boolean muted = musicMuted;
        if (!muted) {
            MusicPlayer player = musicPlayer;
            if (player == null) {
                MusicPlayer created = new MusicPlayer();
                musicPlayer = created;
                // A local file is addressed by its name only
                if (!url.startsWith("http") && FileUtils.exists(url)) {
                    url = Uri.parse(url).getLastPathSegment();
                }
                if (created.currentUrl.equals(url)) {
                    MediaPlayer current = created.mediaPlayer;
                    if (current != null) {
                        current.start();
                    }
                }
                try {
                    created.currentUrl = url;
                    // Anything not starting with http: or https: is taken relative to baseUrl, the
                    // audio cache dir. For example, "song.mp3" becomes the cache dir plus
                    // "/song.mp3".
                    Uri uri = Uri.parse(!url.startsWith("http:") && !url.startsWith("https:")
                            ? created.baseUrl + "/" + url : url);
                    created.mediaPlayer.stop();
                    created.mediaPlayer.release();
                    uri.toString();
                    created.mediaPlayer = new MediaPlayer();
                    created.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    created.mediaPlayer.setDataSource(created.context, uri);
                    // When the track ends, MusicCompletionListener passes currentUrl to
                    // OxfordSoundManager.cacheSoundFile.
                    created.mediaPlayer.setOnCompletionListener(new MusicCompletionListener(created));
                    created.mediaPlayer.prepareAsync();
                    // MusicPreparedListener starts playback once preparation completes.
                    created.mediaPlayer.setOnPreparedListener(new MusicPreparedListener(created));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    musicPlayer.mediaPlayer.setLooping(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                musicPlayer.setMuted(musicMuted);
            } else {
                player.setMuted(muted);
                try {
                    musicPlayer.mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * The optional first repeat value is lowered twice before it becomes the SoundPool loop count.
     * With repeats {3}, it gives 2, then 1, then loop 0. With {4}, it gives 3, then 2, then loop
     * 1, and SoundPool plays that sound twice. No value, or a value of 1 or less, gives loop 0.
     */
    public final void playSound(int sound, int... repeats) {
        if (soundMuted) {
            return;
        }
        int repeat;
        if (repeats.length > 0 && (repeat = repeats[0]) > 0) {
            repeat--;
        } else {
            repeat = 0;
        }

        // A pool created here holds no sounds until initSounds loads it.
        if (SoundEffectPool.instance == null) {
            SoundEffectPool.instance = new SoundEffectPool();
        }
        SoundEffectPool pool = SoundEffectPool.instance;
        int index = sound - 1;
        boolean muted = pool.muted;
        if (!muted) {
            if (repeat > 0) {
                repeat--;
            } else {
                repeat = 0;
            }
            int loop = repeat > 0 ? repeat - 1 : 0;
            if (!muted) {
                try {
                    AudioManager audioManager = (AudioManager) FrameworkApplication.getContext().getSystemService("audio");
                    // Volume follows the music stream's current level over its maximum, for both
                    // channels. For example, level 6 of 15 gives 0.4.
                    float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // If no id is mapped, this lookup throws. The catch prints the exception and
                    // nothing plays.
                    int soundId = pool.soundIds.get(index).intValue();
                    int streamId = pool.soundPool.play(soundId, volume, volume, 1, loop, 1.0F);
                    // The stream id is recorded so that setSoundMuted can change this stream's
                    // volume later.
                    pool.streamIds.add(streamId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns true when the sound restarts or is being prepared. Returns false when the cached
     * file is empty, when the file is not cached yet, or when opening it fails.
     */
    public final boolean playWebSound(String url) {
        if (webSoundPlayer == null) {
            webSoundPlayer = new WebSoundPlayer();
        }

        if (!webSoundUrl.equals(url)) {
            webSoundUrl = url;
        }

        String.format("GameAudioManager::playWebSound url = [%s] ", webSoundUrl);
        WebSoundPlayer player = webSoundPlayer;
        String path = webSoundUrl;
        OxfordSoundManager.WordResultListener listener = callback;
        // An existing local path is reduced to its file name, so buildUri resolves it against the
        // cache dir.
        if (!path.startsWith("http") && FileUtils.exists(path)) {
            path = Uri.parse(path).getLastPathSegment();
        }
        // A cached file that exists but is empty counts as bad
        boolean badCachedFile;
        try {
            // The cached name replaces dashes and spaces with underscores, so
            // "/sounds/big-cat.mp3" is checked as "big_cat.mp3". If the path has no last segment,
            // this throws and the file counts as not bad.
            String fileName = Uri.parse(path).getLastPathSegment().replaceAll("[- ]", "_");
            String cachedPath = FileUtils.appendPath(OxfordSoundManager.getAudioCacheDir(), fileName);
            badCachedFile = FileUtils.exists(cachedPath) && FileUtils.fileLength(cachedPath) < 1L;
        } catch (Exception e) {
            badCachedFile = false;
        }
        if (badCachedFile) {
            if (listener != null) {
                listener.onError("isBadCachedSoundFile");
            }
        } else {
            // The same path as last time is replayed from the existing player without reloading.
            // pause rewinds it to the start.
            if (player.mediaPlayer != null) {
                String current = player.currentUrl;
                if (current != null && current.equals(path)) {
                    player.mediaPlayer.start();
                    return true;
                }
            }
            // currentUrl is set before the cache check, because both cacheSoundFile and
            // WebCompletionListener read it.
            player.currentUrl = path;
            String lastPathSegment = Uri.parse(path.toLowerCase()).getLastPathSegment();
            // This check uses the lowercased last segment without the underscore change. If that
            // file is missing, cacheSoundFile is asked to fetch it and nothing plays in this call.
            if (!FileUtils.exists(FileUtils.appendPath(OxfordSoundManager.getAudioCacheDir(), lastPathSegment))) {
                OxfordSoundManager.cacheSoundFile(player.currentUrl, null);
            } else {
                try {
                    Uri uri = player.buildUri(path);
                    // The previous player is reset and released before a new one takes its place.
                    player.mediaPlayer.reset();
                    player.mediaPlayer.release();
                    player.mediaPlayer = new MediaPlayer();
                    player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Errors reach the listener. Because CallbackErrorListener returns false,
                    // WebCompletionListener then runs as well.
                    player.mediaPlayer.setOnErrorListener(new CallbackErrorListener(listener));
                    player.mediaPlayer.setOnCompletionListener(new WebCompletionListener(player));
                    player.mediaPlayer.setDataSource(WebSoundPlayer.context, uri);
                    player.mediaPlayer.prepareAsync();
                    // CallbackStartListener starts playback once preparation finishes.
                    player.mediaPlayer.setOnPreparedListener(new CallbackStartListener(player, listener));
                    return true;
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onError("error playing");
                    }
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Stores the flag and copies it into the pool. Every stream id that playSound recorded is then
     * set to volume 0 when muted, or to full volume 1 when unmuted.
     */
    public final void setSoundMuted(boolean muted) {
        soundMuted = muted;
        if (SoundEffectPool.instance == null) {
            SoundEffectPool.instance = new SoundEffectPool();
        }

        SoundEffectPool pool = SoundEffectPool.instance;
        boolean mute = soundMuted;
        try {
            pool.muted = mute;
            try {
                for (Integer streamId : pool.streamIds) {
                    int id = streamId;
                    if (pool.muted) {
                        pool.soundPool.setVolume(id, 0.0F, 0.0F);
                        continue;
                    }
                    pool.soundPool.setVolume(id, 1.0F, 1.0F);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the MediaPlayer, then drops the player so the next playMusic builds a new
     * one. Release is still tried when stop throws.
     */
    public final void stopMusic() {
        MusicPlayer player = musicPlayer;
        if (player != null) {
            try {
                player.mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MusicPlayer current = musicPlayer;
            try {
                current.mediaPlayer.release();
                current.mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            musicPlayer = null;
        }

    }

    /**
     * Stops the music and the web sound together.
     */
    public final void stopAll() {
        stopMusic();
        stopWebSound();
    }

    /**
     * The web sound is paused and rewound, not released, so playWebSound can restart the same
     * path.
     */
    public final void stopWebSound() {
        if (webSoundPlayer != null) {
            webSoundPlayer.pause();
        }

    }

    /**
     * The constructor also assigns instance, so whichever path runs, instance and the returned
     * object are the same.
     */
    public static GameAudioManager getInstance() {
        GameAudioManager manager = instance;
        if (manager == null) {
            manager = new GameAudioManager();
        }

        instance = manager;
        return instance;
    }

    public GameAudioManager() {
        // managerClass is inherited from BaseManager.
        managerClass = GameAudioManager.class;
        instance = this;
    }
}
