/*
 * Text-to-speech init callback that ignores the status code entirely.
 */
package app.speech;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    @Override
    public final void onInit(int i) {
    }
}
