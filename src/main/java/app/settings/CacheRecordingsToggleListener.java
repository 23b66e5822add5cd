/*
 * Click handler for the recordings-cache checkbox; each click logs a cache_recordings settings
 * event whose value is the fixed string false.
 */
package app.settings;

import android.view.View;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import analytics.Analytics;
import app.profile2.AppSettings;

public final class CacheRecordingsToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public CacheRecordingsToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cacheRecordingsCheck.setChecked(activity.cacheRecordingsCheck.isChecked());
        activity.cacheRecordingsCheck.isChecked();
        AppSettings.isRecordingCacheEnabled();
        Analytics.logEvent("cache_recordings", "false", "settings");
    }
}
