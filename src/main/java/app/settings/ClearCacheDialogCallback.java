/*
 * Confirmation callback for clearing the audio cache. The negative choice does nothing; the
 * positive one deletes the files in OxfordSoundManager's cache directory, shows a done toast and
 * logs the event.
 */
package app.settings;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import java.io.File;

import analytics.Analytics;
import app.oxford.OxfordSoundManager;
import files.FileUtils;
import popups.PopupDialog;
import popups.ToastHelper;
import text.HtmlUtils;

public final class ClearCacheDialogCallback implements PopupDialog.DialogCallback {
    public final SettingsActivity activity;

    public ClearCacheDialogCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onPositive() {
        if (FileUtils.exists(OxfordSoundManager.getAudioCacheDir())) {
            try {
                // listFiles returns null when the path is not a readable directory; the loop then
                // throws, the catch prints the trace, the toast is skipped, and the event is still
                // logged.
                File[] listOfFiles = new File(OxfordSoundManager.getAudioCacheDir()).listFiles();
                for (File file : listOfFiles) {
                    file.delete();
                }
                new ToastHelper().show(HtmlUtils.getResourceString(R.string.clear_cache_done));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Analytics.logEvent("clear_cache", "", "settings");
        }
        // This runs whether or not the directory existed, so the control tracks whether any cached
        // sounds remain.
        activity.clearCacheText.setEnabled(OxfordSoundManager.hasCachedSounds());
    }
}
