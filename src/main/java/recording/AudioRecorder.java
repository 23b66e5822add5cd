/*
 * Holds the one shared MediaRecorder session, which is created on first access through Holder.
 * stop tears down a running session and resets both flags so that a new recorder can be attached
 * later.
 */
package recording;

import android.media.MediaRecorder;
import android.os.Handler;

import threading.MainHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioRecorder {
    /**
     * Holder is initialised only when INSTANCE is first read, which gives lazy, thread-safe
     * creation.
     */
    public static final class Holder {
        public static final AudioRecorder INSTANCE = new AudioRecorder();
    }

    public MediaRecorder recorder;

    public final AtomicBoolean isRecording;
    public final AtomicBoolean stopPending;

    public final Handler handler;

    public AudioRecorder() {
        recorder = null;
        isRecording = new AtomicBoolean(false);
        stopPending = new AtomicBoolean(false);
        handler = MainHandler.getHandler();
    }

    public final void stop() {
        if (!isRecording.get()) {
            return;
        }

        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);

        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded. That
            // exception is swallowed so release still runs.
            recorder.stop();
        }
        catch (final RuntimeException ide) {
            // Ignored.
        }
        recorder.release();
        isRecording.set(false);
        stopPending.set(false);

        recorder = null;
    }
}
