/*
 * Adds nothing to Android's RecognitionListener; SpeechInput implements it.
 */
package app.speech;

import android.speech.RecognitionListener;

public interface SpeechListener extends RecognitionListener {}
