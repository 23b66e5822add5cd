/*
 * Click handler for the sound-cache checkbox: stores its checked state under config key "bl", then
 * logs cache_voice with AppSettings.isVoiceCacheEnabled() turned into text, such as "true".
 */
package app.settings;

import android.view.View;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import analytics.Analytics;
import app.profile2.AppSettings;
import config.ConfigStore;

public final class CacheVoiceToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public CacheVoiceToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cacheSoundCheck.setChecked(activity.cacheSoundCheck.isChecked());
        ConfigStore.put(activity.cacheSoundCheck.isChecked(), "bl");
        Analytics.logEvent("cache_voice", AppSettings.isVoiceCacheEnabled() + "", "settings");
    }
}
