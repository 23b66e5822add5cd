/*
 * Acts on the clear-recordings dialog. onPositive does nothing, and onNegative empties the
 * recordings folder and updates the clear button.
 */
package app.settings2;

import com.google.android.gms.internal.firebase_auth_api.StorageFolders;

import analytics.Analytics;
import files.FileUtils;
import popups.PopupDialog;
import recording.RecordingManager;

/** "Clear recordings" confirmed: the red "Clear" button (onNegative) empties the recordings folder. */
public final class ClearRecordingsCallback implements PopupDialog.DialogCallback {
    public final SettingsFragment settingsFragment;

    public ClearRecordingsCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        // When the folder is missing, nothing is deleted or logged. Otherwise the folder is
        // recreated after its files are removed, so later recordings still have a place.
        if (FileUtils.exists(RecordingManager.getRecordingsDir())) {
            FileUtils.deleteFiles(RecordingManager.getRecordingsDir());
            StorageFolders.ensureDir(RecordingManager.getRecordingsDir());
            Analytics.logEvent("clear_recordings", "", "settings");
        }
        // This runs in both cases, and it enables the button only while recordings remain.
        settingsFragment.binding.tvSettingsClearRecordings.setEnabled(RecordingManager.hasRecordings());
    }
}
