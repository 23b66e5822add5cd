package translator;

import android.widget.TextView;

import app.dictionary.TranslateApi;
import network.NetworkUtils;

/**
 * Machine translation into the target language through the app's translate service
 * ({@link TranslateApi}). translate, requestTranslation and process are the same call; so are
 * translateText, translateWord and setSpeakableText, which put the translation into a TextView,
 * and setLabel and showText, which set a label's text.
 */
public class DataWriter {

    /** The result of one translation. */
    public interface SpeechCallback {
        void onFailure();

        void onResult(String text);
    }

    /** whether online translation may be asked for */
    public static boolean ready = true;

    /** Translates the text; offline, or when the service fails, the callback gets onFailure. */
    public static void translate(String text, final SpeechCallback callback) {
        if (!NetworkUtils.isConnected()) {
            callback.onFailure();
            return;
        }
        TranslateApi.translate(text, new TranslateApi.TranslateCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(TranslateResult result) {
                callback.onResult(result.text);
            }

            @Override
            public void onError(String message) {
                callback.onFailure();
            }
        });
    }

    public static void requestTranslation(String text, SpeechCallback callback) {
        translate(text, callback);
    }

    public static void process(String text, SpeechCallback callback) {
        translate(text, callback);
    }

    /**
     * Shows the translation of the text in the view; with translate false the text is shown as
     * it is.
     */
    public static void translateText(final String text, final TextView view, boolean translate) {
        if (!translate) {
            view.setText(text);
            return;
        }
        translate(text, new SpeechCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onResult(String translated) {
                view.setText(translated);
            }
        });
    }

    public static void translateWord(String word, TextView view) {
        translateText(word, view, true);
    }

    public static void setSpeakableText(String text, TextView view, boolean translate) {
        translateText(text, view, translate);
    }

    public static void setLabel(String text, TextView view) {
        view.setText(text);
    }

    public static void showText(String text, TextView view) {
        setLabel(text, view);
    }
}
