/*
 * On each click, stores the cache-sounds check box's state under "bl", then logs an analytics
 * event whose value reads that key back through AppSettings.
 */
package app.dictionary;

import android.view.View;

import analytics.Analytics;
import app.profile2.AppSettings;
import app.settings2.SettingsFragment;
import config.ConfigStore;

/** 3: the "cache sounds" check box of the settings screen ("bl"). */
public final class SoundClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SoundClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // target must be a SettingsFragment, or the cast throws ClassCastException.
        SettingsFragment settingsFragment = (SettingsFragment) target;
        ConfigStore.put(settingsFragment.binding.chkSettingsCacheSound.isChecked(), "bl");
        // Runs after the put, so the event carries the new state as "true" or "false".
        Analytics.logEvent("cache_voice", AppSettings.isVoiceCacheEnabled() + "", "settings");
    }
}
