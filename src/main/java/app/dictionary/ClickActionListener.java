/*
 * Click handler whose action is picked by kind: 0 passes the clicked text with the preferred
 * locale to ClipboardHelper.process, 1 opens the current theme's info in the browser, and any
 * other value does nothing.
 */
package app.dictionary;

import android.view.View;
import android.widget.TextView;

import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.network.MiniWebBrowser;

import clipboard.ClipboardHelper;
import speech.LocaleUtils;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;

    public ClickActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View widget) {

        switch (this.kind) {
            case 0:
                // Kind 0 may only be attached to a TextView, since the clicked view is cast to
                // one.
                ClipboardHelper.process(((TextView) widget).getText().toString(), LocaleUtils.getPreferredLocale());
                return;
            case 1:
                MiniWebBrowser.openInBrowser(AppThemeManager.getCurrentTheme().info);
                return;
        }
    }
}
