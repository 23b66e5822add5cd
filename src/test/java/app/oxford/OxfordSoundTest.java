package app.oxford;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import app.audio.GameAudioManager;
import speech.TtsSpeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Oxford word sounds: a cached sound plays; otherwise the device voice reads the word. */
@RunWith(RobolectricTestRunner.class)
public class OxfordSoundTest {

    @Before
    public void freshVoice() {
        TtsSpeaker.engine = null;
        OxfordSoundManager.lastCheckedWord = "";
    }

    static String spoken() {
        shadowOf(Looper.getMainLooper()).idle();
        return TtsSpeaker.engine == null ? null : shadowOf(TtsSpeaker.engine).getLastSpokenText();
    }

    static String clipboard() {
        ClipboardManager manager = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static File write(String path, int bytes) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void cachedSoundPlaysInTheChosenAccent() throws Exception {
        // the sound as cacheSoundFile saves it; buildCacheFilePath names the same file on a device
        // (its "-"/" " replacement also reaches this machine's temporary folder names, so the
        // file is put under that name too)
        File cached = write(OxfordSoundManager.getAudioCacheDir() + "/lamb__gb_1.mp3", 64);
        File named = write(OxfordSoundManager.buildCacheFilePath("lamb", "uk"), 64);
        try {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getPath()), new ShadowMediaPlayer.MediaInfo(400, 0));
            OxfordSoundManager.speakWord("lamb");
            shadowOf(Looper.getMainLooper()).idle();
            MediaPlayer player = GameAudioManager.getInstance().webSoundPlayer.mediaPlayer;
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
            assertNull(spoken());
        } finally {
            for (File f = named; f != null && f.delete(); f = f.getParentFile()) {
                // the name's folders go too, up to the first one holding something else
            }
        }
        // the online sound it stands for
        assertEquals("https://www.oxfordlearnersdictionaries.com/media/english/uk_pron/l/lam/lamb_/lamb__gb_1.mp3",
                OxfordSoundManager.buildSoundUrl("lamb", "uk"));
    }

    @Test
    public void deviceVoiceReadsTheWordWhenNoOxfordSoundCanPlay() throws Exception {
        // human voice turned off
        config.ConfigStore.setBoolean("bm", false);
        OxfordSoundManager.speakWord("knife");
        // a new engine speaks once it has started
        assertNull(spoken());
        shadowOf(TtsSpeaker.engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("knife", spoken());
        assertEquals("knife", clipboard());
        config.ConfigStore.setBoolean("bm", true);

        // a cached sound marked bad
        write(OxfordSoundManager.buildCacheFilePath("knee", "uk") + "xxx", 1);
        OxfordSoundManager.speakWord("knee");
        assertEquals("knee", spoken());

        // offline, nothing cached
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OxfordSoundManager.speakWord("wrist");
        assertEquals("wrist", spoken());
        assertEquals("wrist", clipboard());
    }
}
