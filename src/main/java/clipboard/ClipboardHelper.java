package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.UtteranceProgressListener;

import com.galvator.galdalia.ui.component.overlay.OverlayService;
import com.galvator.libs.FrameworkApplication;

import config.ConfigStore;
import speech.TtsSpeaker;

import java.util.Locale;

/**
 * Speech-output front end: a text that is copied goes to the clipboard and is read aloud through
 * TtsSpeaker; the floating speech bar shows the text being spoken while {@link #enabled} is on.
 */
public final class ClipboardHelper {
    /** Speech bar on or off, stored under config key "bg". */
    public static boolean enabled = true;

    /** Set as TtsSpeaker.listener: brings the speech bar up when an utterance starts or ends. */
    public static final UtteranceProgressListener ttsListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            refreshSpeechBar();
        }

        @Override
        public void onDone(String utteranceId) {
            refreshSpeechBar();
        }

        @Override
        public void onError(String utteranceId) {
            refreshSpeechBar();
        }
    };
    public static final UtteranceProgressListener listener = ttsListener;

    static void refreshSpeechBar() {
        if (enabled) {
            new Handler(Looper.getMainLooper()).post(OverlayService::refreshOverlay);
        }
    }

    public static void copyText(String text) {
        copyText(text, TtsSpeaker.locale);
    }

    /** The clip is labelled with the locale the text is read in. */
    public static void copyText(String text, Locale locale) {
        ClipboardManager manager = (ClipboardManager) FrameworkApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(locale.toString(), text));
        }
        TtsSpeaker.speak(text, locale);
    }

    public static void copy(String text) {
        copyText(text);
    }

    public static void copy(String text, Locale locale) {
        copyText(text, locale);
    }

    public static void copyToClipboard(String text) {
        copyText(text);
    }

    public static void speak(String text) {
        TtsSpeaker.speak(text);
    }

    public static void speakText(String text, Locale locale) {
        TtsSpeaker.speak(text, locale);
    }

    public static void process(String text, Locale locale) {
        TtsSpeaker.speak(text, locale);
    }

    public static void setText(String text) {
        TtsSpeaker.speak(text);
    }

    /** Shows the text on the speech bar without reading it yet. */
    public static void prepare(String text) {
        TtsSpeaker.lastText = text;
        refreshSpeechBar();
    }

    /** The new voice is used from the next utterance on. */
    public static void setLocale(Locale locale) {
        TtsSpeaker.locale = locale;
        if (TtsSpeaker.engine != null) {
            TtsSpeaker.engine.setLanguage(locale);
        }
    }

    public static void stopSpeaking() {
        if (TtsSpeaker.engine != null) {
            TtsSpeaker.engine.stop();
        }
        TtsSpeaker.speaking = false;
    }

    public static void stop() {
        stopSpeaking();
    }

    public static void reset() {
        stopSpeaking();
    }

    public static void clear() {
        stopSpeaking();
    }

    public static void pause() {
        stopSpeaking();
    }

    public static void release() {
        stopSpeaking();
    }

    public static void toggleSpeechBar() {
        enabled = !enabled;
        ConfigStore.setBoolean("bg", enabled);
        if (OverlayService.isRunning()) {
            OverlayService.instance.updateOverlay(enabled);
        }
    }
}
