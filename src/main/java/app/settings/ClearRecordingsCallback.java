/*
 * Confirmation callback for clearing recordings: the negative choice does nothing, and deleting
 * and logging happen only when the recordings directory exists.
 */
package app.settings;

import com.google.android.gms.internal.firebase_auth_api.StorageFolders;
import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import analytics.Analytics;
import files.FileUtils;
import popups.PopupDialog;
import recording.RecordingManager;

/**
 * On confirm, deletes recording files, passes the directory to StorageFolders.ensureDir, then logs.
 */
public final class ClearRecordingsCallback implements PopupDialog.DialogCallback {
    public final SettingsActivity activity;

    public ClearRecordingsCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onPositive() {
        if (FileUtils.exists(RecordingManager.getRecordingsDir())) {
            FileUtils.deleteFiles(RecordingManager.getRecordingsDir());
            StorageFolders.ensureDir(RecordingManager.getRecordingsDir());
            Analytics.logEvent("clear_recordings", "", "settings");
        }
        // This runs in either case, enabling the clear-recordings text only while
        // RecordingManager.hasRecordings() still reports some.
        activity.clearRecordingsText.setEnabled(RecordingManager.hasRecordings());
    }
}
