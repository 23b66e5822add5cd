/*
 * Click handler that turns the app setting on, switches the clipboard helper to the American
 * locale, resets it and loads the last spoken text into it.
 */
package listeners;

import android.view.View;

import app.profile2.AppSettings;
import com.galvator.galdalia.ui.component.overlay.OverlayService;
import clipboard.ClipboardHelper;
import speech.LocaleUtils;
import speech.TtsSpeaker;

public final class EnableOnClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        OverlayService service = OverlayService.instance;
        AppSettings.setEnabled(true);
        ClipboardHelper.setLocale(LocaleUtils.americanLocale);
        ClipboardHelper.reset();
        String text = TtsSpeaker.lastText;
        ClipboardHelper.setText(text);
    }
}
