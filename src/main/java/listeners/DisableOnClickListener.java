/*
 * Click handler that turns the app setting off, switches the clipboard helper to the British
 * locale, resets it and loads the last spoken text into it; EnableOnClickListener does the same
 * with true and the American locale.
 */
package listeners;

import android.view.View;

import app.profile2.AppSettings;
import com.galvator.galdalia.ui.component.overlay.OverlayService;
import clipboard.ClipboardHelper;
import speech.LocaleUtils;
import speech.TtsSpeaker;

public final class DisableOnClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        OverlayService service = OverlayService.instance;
        AppSettings.setEnabled(false);
        ClipboardHelper.setLocale(LocaleUtils.britishLocale);
        ClipboardHelper.reset();
        String text = TtsSpeaker.lastText;
        ClipboardHelper.setText(text);
    }
}
