/*
 * Strips double quotes and surrounding whitespace from the received string and opens the
 * translation dialog only when nothing remains, passing that empty text.
 */
package listeners;

import android.webkit.ValueCallback;

import app.dictionary.TranslationDialog;
import com.galvator.galdalia.ui.component.overlay.OverlayService;

public final class TrimmedTextValueCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String)value;
        OverlayService service = OverlayService.instance;
        // For example a quoted value holding two spaces, hi and a space becomes hi after the trim,
        // is not empty, and opens nothing.
        String text = result.replace("\"", "");
        text = text.trim();
        if (text.isEmpty()) {
            TranslationDialog.openTranslation(text);
        }
    }
}
