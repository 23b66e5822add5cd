/*
 * Keeps one shared TextToSpeech engine and its state in static fields and speaks text through it.
 * speak creates the engine on first use and speaks once TtsInitListener reports success; later
 * calls speak at once. utteranceListener, installed by TtsInitListener, keeps speaking in step
 * with playback and passes start and end to listener.
 */
package speech;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import app.codec.ActionCallback;
import com.galvator.libs.FrameworkApplication;

import java.util.Locale;
import java.util.Objects;

public final class TtsSpeaker {
    public static TextToSpeech engine;
    /**
     * Default speech locale; TtsInitListener replaces it with the chosen US or UK locale, and
     * speak restores it after a one-off override.
     */
    public static Locale locale = LocaleUtils.britishLocale;
    public static boolean speaking = false;
    /** Told when an utterance starts and ends (the speech bar of ClipboardHelper). */
    public static UtteranceProgressListener listener;
    public static UtteranceProgressListener utteranceListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            speaking = true;
            if (listener != null) listener.onStart(utteranceId);
        }
        @Override
        public void onDone(String utteranceId) {
            speaking = false;
            if (listener != null) listener.onDone(utteranceId);
        }
        @Override
        public void onError(String utteranceId) {
            speaking = false;
        }
        @Override
        public void onStop(String utteranceId, boolean interrupted) {
            super.onStop(utteranceId, interrupted);
            speaking = false;
        }
        @Override
        public void onError(String utteranceId, int errorCode) {
            super.onError(utteranceId, errorCode);
            speaking = false;
        }
    };
    public static String lastText = "";

    public static void init(ActionCallback... cb) {
        ActionCallback callback = cb.length > 0 ? cb[0] : null;
        Objects.toString(engine);
        // The engine is built only once; later calls, ensureEngine included, keep the existing
        // engine and their callback is never run.
        if (engine == null) {
            engine = new TextToSpeech(
                    FrameworkApplication.getContext(),
                    new TtsInitListener(callback)
            );
        }
    }

    public static void ensureEngine() {
        init();
    }

    public static void speak(String text, Locale... loc) {
        // A new engine can speak only once it is initialised, so the text waits for that.
        if (engine == null) {
            // The deferred call runs only if initialisation succeeds; otherwise this text is not
            // spoken.
            TtsSpeaker.init(() -> speak(text, loc));
            return;
        }
        TtsSpeaker.init();
        if (loc.length > 0) {
            engine.setLanguage(loc[0]);
        }
        // Stopping first makes the new text replace any current speech even though QUEUE_ADD is
        // used.
        if (engine.isSpeaking()) {
            engine.stop();
        }
        Bundle bundle = new Bundle();
        bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
        lastText = text;
        engine.speak(text, TextToSpeech.QUEUE_ADD, bundle, "UniqueID");
        // Set before onStart fires, so speaking is true from the moment the text is queued.
        speaking = true;
        // Restore the default speech locale after a one-off override
        if (loc.length > 0) {
            engine.setLanguage(locale);
        }
    }
}
