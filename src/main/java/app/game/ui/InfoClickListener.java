/*
 * Click handler that opens the current theme's info link through MiniWebBrowser.openInBrowser,
 * whichever view was clicked.
 */
package app.game.ui;

import android.view.View;

import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.network.MiniWebBrowser;

public final class InfoClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        MiniWebBrowser.openInBrowser(AppThemeManager.getCurrentTheme().info);
    }
}
