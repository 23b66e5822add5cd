/*
 * Click handler that resets the clipboard helper without putting any text into it.
 */
package listeners;

import android.view.View;

import com.galvator.galdalia.ui.component.overlay.OverlayService;
import clipboard.ClipboardHelper;

public final class ResetOnClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        OverlayService service = OverlayService.instance;
        ClipboardHelper.reset();
    }
}
