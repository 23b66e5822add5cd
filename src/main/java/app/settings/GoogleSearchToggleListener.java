/*
 * Click handler for the search-permission checkbox: stores its checked state under config key
 * "bbg", then logs allow_google_search with AppSettings.isGoogleSearchAllowed() as the value
 * string.
 */
package app.settings;

import android.view.View;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import analytics.Analytics;
import app.profile2.AppSettings;
import config.ConfigStore;

public final class GoogleSearchToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public GoogleSearchToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.googleSearchCheck.setChecked(activity.googleSearchCheck.isChecked());
        // The state is stored before the log line reads the setting back.
        ConfigStore.put(activity.googleSearchCheck.isChecked(), "bbg");
        Analytics.logEvent("allow_google_search", AppSettings.isGoogleSearchAllowed() + "", "settings");
    }
}
