package translator;

import android.widget.TextView;

import app.dictionary.TranslateApi;
import app.loader.CacheKeys;
import app.profile2.AppSettings;
import error.HttpError;
import http.HttpRequest;
import network.NetworkUtils;
import request.StringResponseListener;

/**
 * Machine translation into the target language through the app's translate service (the
 * translate.php of {@link TranslateApi}, asked for plain text). translate, requestTranslation and
 * process are the same call; so are translateText, translateWord and setSpeakableText, which put
 * the translation into a TextView, and setLabel and showText, which set a label's text.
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
        // Plain machine translation into the user's language; TranslateApi is the dictionary's
        // own request (always Vietnamese, a known word answered as dictionary HTML).
        HttpRequest.Builder builder = new HttpRequest.Builder<>(CacheKeys.ApiConfig.translateUrl);
        builder.addParam("tl", AppSettings.getTargetLanguage());
        builder.addParam("q", text);
        builder.tag = "req_translate";
        new HttpRequest<>(builder).execute(new StringResponseListener() {
            @Override
            public void onResponse(String result) {
                callback.onResult(result);
            }

            @Override
            public void onError(HttpError error) {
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
                view.setText(text);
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
