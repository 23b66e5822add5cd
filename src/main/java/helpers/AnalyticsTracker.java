/*
 * Runs speech recognition through one static SpeechRecognizer shared by the whole process. init
 * creates the recognizer lazily and routes its callbacks to whichever listener and progress view
 * the latest startListening call stored. Starting a new session therefore redirects callbacks away
 * from the previous caller. stop destroys the recognizer and clears both fields, and the next
 * startListening rebuilds the recognizer through init.
 */
package helpers;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.galvator.libs.FrameworkApplication;

import java.util.ArrayList;
import java.util.Locale;

import net.gotev.speech.ui.SpeechProgressView;

/**
 * Speech recognition through Android's SpeechRecognizer: one session at a time, in the language
 * set last; partial and final results go to a {@link BaseRecognitionListener}.
 */
public final class AnalyticsTracker {
    /**
     * These static fields are shared process-wide, and the recognizer callback reads the current
     * values on each event rather than values captured at start.
     */
    public static SpeechRecognizer recognizer;
    /**
     * The locale is read only when a session starts, so setLanguage takes effect from the next
     * startListening call.
     */
    public static Locale locale = Locale.US;
    public static BaseRecognitionListener listener;
    /** The bars of the running session, when the caller gave a SpeechProgressView. */
    public static SpeechProgressView progressView;

    /** Told when listening starts, on partial results and on the final text. */
    public abstract static class BaseRecognitionListener {
        public abstract void onPartialResults(ArrayList<String> partialResults);

        public abstract void onResult(String text);

        public abstract void onListeningStarted();
    }

    public static void init() {
        // The recognizer is created once and only when the device offers recognition. Otherwise it
        // stays null and startListening returns without any callback.
        if (recognizer == null && SpeechRecognizer.isRecognitionAvailable(FrameworkApplication.getContext())) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(FrameworkApplication.getContext());
            recognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle params) {
                    if (listener != null) listener.onListeningStarted();
                }

                @Override
                public void onBeginningOfSpeech() {
                    if (progressView != null) progressView.onBeginningOfSpeech();
                }

                @Override
                public void onRmsChanged(float rmsdB) {
                    if (progressView != null) progressView.onRmsChanged(rmsdB);
                }

                @Override
                public void onBufferReceived(byte[] buffer) {
                }

                @Override
                public void onEndOfSpeech() {
                    if (progressView != null) progressView.onEndOfSpeech();
                }

                @Override
                public void onError(int error) {
                    // An error is reported as an empty final text, just like a result with no
                    // hypotheses, so callers get one end signal either way.
                    if (progressView != null) progressView.onResultOrOnError();
                    if (listener != null) listener.onResult("");
                }

                @Override
                public void onResults(Bundle results) {
                    if (progressView != null) progressView.onResultOrOnError();
                    ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    // Only the first hypothesis is passed on; the recognizer lists its hypotheses
                    // best first.
                    if (listener != null) listener.onResult(texts == null || texts.isEmpty() ? "" : texts.get(0));
                }

                @Override
                public void onPartialResults(Bundle partialResults) {
                    ArrayList<String> texts = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    // Partial results are delivered only because EXTRA_PARTIAL_RESULTS is set
                    // below. A bundle without the list is ignored.
                    if (listener != null && texts != null) listener.onPartialResults(texts);
                }

                @Override
                public void onEvent(int eventType, Bundle params) {
                }
            });
        }
    }

    /** The view shows the listening state while the session runs. */
    public static void startListening(View progressView, BaseRecognitionListener resultListener) {
        init();
        // The listener and view are stored before the null check, so even without a recognizer
        // they replace the previous session's.
        listener = resultListener;
        // Any view that is not a SpeechProgressView clears progressView, so the level callbacks
        // update nothing.
        AnalyticsTracker.progressView = progressView instanceof SpeechProgressView ? (SpeechProgressView) progressView : null;
        if (recognizer == null) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, FrameworkApplication.getContext().getPackageName());
        recognizer.startListening(intent);
    }

    public static void stopListening() {
        if (recognizer != null) {
            // This only ends audio capture. The final result or error still arrives through the
            // stored listener, unlike stop, which clears the listener.
            recognizer.stopListening();
        }
    }

    /** Ends the session and frees the recognizer; init makes a new one. */
    public static void stop() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        listener = null;
        progressView = null;
    }

    public static void setLanguage(String language) {
        locale = resolve(language);
    }

    /** "us" and "uk"/"en/uk" are the English accents; any other code is a language ("vi", "en/au"). */
    public static Locale resolve(String language) {
        // The code is lowercased first, so "EN/US" also gives Locale.US.
        String code = language.toLowerCase(Locale.ROOT);
        if (code.equals("us") || code.equals("en/us")) {
            return Locale.US;
        }
        if (code.equals("uk") || code.equals("en/uk") || code.equals("gb")) {
            return Locale.UK;
        }
        String[] parts = code.split("/");
        // "en/au" becomes Locale("en", "AU"), and "vi" becomes Locale("vi"). Parts after the
        // second slash are ignored.
        return parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.ROOT)) : new Locale(code);
    }
}
