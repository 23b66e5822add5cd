package common;

import app.audio.WebSoundPlayer;

/** Stops the recording that is playing, if any (the next play starts from the beginning). */
public final class PlaybackControl {
    private PlaybackControl() {
    }

    public static void stop() {
        WebSoundPlayer.getInstance().pause();
    }
}
