/*
 * Click handler for the home event box that plays sound 2 and shows the theme manager's warning
 * with a new AppCallbacks instance.
 */
package home;

import android.view.View;

import app.audio.GameAudioManager;
import libversion.AppCallbacks;
import com.galvator.galdalia.ui.themes.AppThemeManager;

public final class HomeThemeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        GameAudioManager.getInstance().playSound(2);
        AppThemeManager.showWarning(new AppCallbacks());
    }
}
