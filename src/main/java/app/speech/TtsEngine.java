/*
 * Holds text-to-speech state with no behaviour of its own: the engine, its init and speak
 * listeners, a voice, the default locale and an utterance parameter map.
 */
package app.speech;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import speechlib.SpeakListener;

import java.util.HashMap;
import java.util.Locale;

public final class TtsEngine implements SpeakEngine {
    public TextToSpeech tts;
    public TextToSpeech.OnInitListener initListener;
    public SpeakListener listener;
    public Voice voice;
    public Locale locale = Locale.getDefault();
    public final HashMap<String, String> utteranceParams = new HashMap<>();
}
