/*
 * Drives a DictionaryController through a dictionary translation: onStart clears the text, onError
 * shows the message, and onResult shows the text. When the result is blank, onResult falls back to
 * a sentence translation through DataWriter with ScrollAfterTranslateCallback. A non-blank result
 * is also saved with ViewFinder under the looked-up word, in a task posted after the current
 * message.
 */
package app.dictionary;

import android.os.Handler;
import android.view.View;

import com.galvator.galdalia.R;

import storage.ViewFinder;
import translator.DataWriter;

public final class TranslateResultListener implements TranslateApi.TranslateCallback {

    public final String word;
    public final boolean scrollToTop;
    public final DictionaryController host;

    @Override
    public final void onResult(final TranslateApi.TranslateCallback.TranslateResult result) {
        String text = result.text;
        // Whitespace-only text counts as blank, so "  " trims to "" and takes the fallback path.
        if (text.trim().isEmpty()) {
            // No dictionary result: translate the whole sentence instead
            String sentence = this.host.currentEntry.getNormalizedKey();
            DataWriter.translate(sentence, new ScrollAfterTranslateCallback(this.host, sentence, this.scrollToTop));
            this.host.rootView.findViewById(R.id.iv_translated_by_google).setVisibility(View.VISIBLE);
        } else {
            this.host.setTranslationText(text);
            if (this.scrollToTop) {
                new Handler().post(new Runnable() {
                    @Override
                    public final void run() {
                        DictionaryController host = TranslateResultListener.this.host;
                        host.scrollView.smoothScrollTo(0, host.translationsContainer.getTop());
                    }
                });
            }
            // Saved under the word given at construction, posted so it runs after the display
            // update.
            new Handler().post(new java.lang.Runnable() {
                @Override
                public final void run() {
                    ViewFinder.saveTranslation(TranslateResultListener.this.word, result.text);
                }
            });
        }
    }

    public TranslateResultListener(app.dictionary.DictionaryController host, String query, boolean scrollToTop) {
        super();
        this.host = host;
        this.scrollToTop = scrollToTop;
        this.word = query;
    }

    @Override
    public final void onError(String message) {
        boolean[] flags = new boolean[0];
        this.host.setTranslationText(message, flags);
    }

    @Override
    public final void onStart() {
        // Only onStart passes a true flag, together with empty text; onResult and onError pass
        // none.
        boolean[] flags = new boolean[] {true};
        this.host.setTranslationText("", flags);
    }
}
