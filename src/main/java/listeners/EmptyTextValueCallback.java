/*
 * Receives a selection string, strips its double quotes and only when what remains is blank puts
 * the last spoken text on the clipboard; non-blank text is left alone.
 */
package listeners;

import android.webkit.ValueCallback;

import com.galvator.galdalia.ui.component.overlay.OverlayService;
import clipboard.ClipboardHelper;
import speech.TtsSpeaker;

public final class EmptyTextValueCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String)value;
        OverlayService service = OverlayService.instance;
        // A JSON-encoded empty selection arrives as two quote marks, which become an empty string
        // here; text that is only spaces also counts as blank after the trim below.
        String text = result.replace("\"", "");
        if (text.trim().isEmpty()) {
            String lastText = TtsSpeaker.lastText;
            ClipboardHelper.setText(lastText);
        }
    }
}
