/*
 * Click handler that sets the clipboard helper's locale to the user's preferred locale, resets the
 * helper, then puts the text TtsSpeaker last spoke into it.
 */
package listeners;

import android.view.View;

import com.galvator.galdalia.ui.component.overlay.OverlayService;
import clipboard.ClipboardHelper;
import speech.LocaleUtils;
import speech.TtsSpeaker;

public final class DefaultOnClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        OverlayService service = OverlayService.instance;
        ClipboardHelper.setLocale(LocaleUtils.getPreferredLocale());
        ClipboardHelper.reset();
        String text = TtsSpeaker.lastText;
        ClipboardHelper.setText(text);
    }
}
