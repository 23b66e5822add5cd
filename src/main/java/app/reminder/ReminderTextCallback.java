/*
 * Translator callback for a reminder page. On success it shows the returned text; on failure it
 * shows the stored fallback text. Both are shown in translationView with semicolon markup
 * stripped.
 */
package app.reminder;

import app.util.misc.MiscUtils;
import text.HtmlUtils;
import translator.DataWriter;

@SuppressWarnings("ClassCanBeRecord")
public final class ReminderTextCallback implements DataWriter.SpeechCallback {

    public final ReminderSlideFragment fragment;

    /**
     * Fallback text shown when translation fails.
     */
    public final String translation;

    public ReminderTextCallback(ReminderSlideFragment fragment, String translation) {

        this.fragment = fragment;
        this.translation = translation;
    }

    @Override
    public void onFailure() {
        HtmlUtils.setHtml(fragment.translationView, MiscUtils.stripSemicolonMarkup(translation));
    }

    @Override
    public void onResult(String text) {
        HtmlUtils.setHtml(fragment.translationView, MiscUtils.stripSemicolonMarkup(text));
    }
}
