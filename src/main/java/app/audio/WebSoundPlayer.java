/*
 * Holds the MediaPlayer for single sounds that come from the web or the audio cache, along with
 * the path last played. Each constructor stores the application context in the static context
 * field, which playWebSound passes to setDataSource. buildUri resolves relative paths against the
 * cache dir. pause stops and rewinds, so replaying the same path starts from the beginning.
 * getInstance creates an instance lazily.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.galvator.libs.FrameworkApplication;
import app.oxford.OxfordSoundManager;

public final class WebSoundPlayer {
    public static Context context;
    public final String baseUrl = OxfordSoundManager.getAudioCacheDir();
    public String currentUrl = "";
    public MediaPlayer mediaPlayer;

    public static WebSoundPlayer instance;

    public static WebSoundPlayer getInstance() {
        if (instance == null) {
            instance = new WebSoundPlayer();
        }

        return instance;
    }

    /**
     * Only http: and https: URLs are used as given; anything else is joined to baseUrl with a
     * slash. For example, "cat.mp3" becomes the cache dir plus "/cat.mp3".
     */
    public final Uri buildUri(String url) {
        Uri uri;
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            StringBuilder builder = new StringBuilder();
            builder.append(baseUrl);
            builder.append("/");
            builder.append(url);
            uri = Uri.parse(builder.toString());
        } else {
            uri = Uri.parse(url);
        }

        return uri;
    }

    public final void pause() {
        try {
            mediaPlayer.pause();
            // Rewinding to 0 makes the next start, in playWebSound, replay from the beginning.
            mediaPlayer.seekTo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WebSoundPlayer() {
        context = FrameworkApplication.getContext();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new WebPreparedListener(this));
    }
}
