/*
 * Click handler for the real-voice checkbox: stores its checked state under config key "bm", then
 * logs use_real_voice with AppSettings.isRealVoiceEnabled() as the value string.
 */
package app.settings;

import android.view.View;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import analytics.Analytics;
import app.profile2.AppSettings;
import config.ConfigStore;

public final class VoiceToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public VoiceToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.realVoiceCheck.setChecked(activity.realVoiceCheck.isChecked());
        ConfigStore.put(activity.realVoiceCheck.isChecked(), "bm");
        Analytics.logEvent("use_real_voice", AppSettings.isRealVoiceEnabled() + "", "settings");
    }
}
