/*
 * Click handler for the multiple-recordings checkbox: stores its checked state under config key
 * "bt", then reads that key back with a false default and logs it as the cache_recordings_multiple
 * value.
 */
package app.settings;

import android.view.View;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import analytics.Analytics;
import config.ConfigStore;

public final class RecordingsMultipleToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public RecordingsMultipleToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cacheMultipleRecordingsCheck.setChecked(activity.cacheMultipleRecordingsCheck.isChecked());
        ConfigStore.put(activity.cacheMultipleRecordingsCheck.isChecked(), "bt");
        Analytics.logEvent("cache_recordings_multiple", ConfigStore.getBoolean("bt", false) + "", "settings");
    }
}
