/*
 * Finishes TtsSpeaker's engine setup once TextToSpeech initialisation succeeds: picks the US or UK
 * locale from AppSettings, stores and applies it, installs the shared utterance listener, may
 * speak a welcome line when both ConfigStore checks pass, then runs the optional callback.
 */
package speech;

import android.speech.tts.TextToSpeech;

import app.codec.ActionCallback;
import app.profile2.AppSettings;
import config.ConfigStore;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final ActionCallback speechCallback;
    public TtsInitListener(final ActionCallback callback) {
        super();
        this.speechCallback = callback;
    }
    @Override
    public void onInit(int status) {
        // On any other status nothing is set and the callback never runs.
        if (status == TextToSpeech.SUCCESS) {
            Locale locale = AppSettings.isAmericanEnglish() ? LocaleUtils.americanLocale : LocaleUtils.britishLocale;
            TtsSpeaker.locale = locale;
            TtsSpeaker.engine.setLanguage(locale);
            TtsSpeaker.engine.setOnUtteranceProgressListener(TtsSpeaker.utteranceListener);
            if (ConfigStore.getBoolean("", false) && ConfigStore.getBoolean("welcome", true)) {
                TtsSpeaker.speak("Welcome back to e-Silence!");
            }
            if (speechCallback != null) {
                speechCallback.onComplete();
            }
        }
    }
}
