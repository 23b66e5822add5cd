/*
 * Handles the fallback sentence translation from DataWriter for a DictionaryController. The result
 * goes into the translation text, then a posted task shows the English-translation title and, if
 * asked, scrolls to the translations container. Failures are ignored and leave the controller
 * unchanged.
 */
package app.dictionary;

import android.os.Handler;

import com.galvator.galdalia.R;

import app.profile2.AppSettings;
import text.HtmlUtils;
import translator.DataWriter;

public final class ScrollAfterTranslateCallback implements DataWriter.SpeechCallback {

    public final app.dictionary.DictionaryController host;

    public final boolean scrollToTop;

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(String result) {
        AppSettings.getTargetLanguage();
        boolean[] flags = new boolean[0];
        host.setTranslationText(result, flags);
        // Posted to the current thread's Handler, so the title and the scroll run after the new
        // text is set and the current message finishes.
        new Handler().post(new Runnable() {
            @Override
            public final void run() {
                String word = HtmlUtils.getResourceString(R.string.en_translation);
                ScrollAfterTranslateCallback callback = ScrollAfterTranslateCallback.this;
                DataWriter.showText(word, callback.host.translationTitle);
                if (callback.scrollToTop) {
                    DictionaryController host = callback.host;
                    host.scrollView.smoothScrollTo(0, host.translationsContainer.getTop());
                }
            }
        });
    }

    public ScrollAfterTranslateCallback(DictionaryController host, String query, boolean scrollToTop) {
        this.host = host;
        this.scrollToTop = scrollToTop;
    }
}
