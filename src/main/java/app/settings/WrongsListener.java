/*
 * Click handler that logs view_wrongs and shows the shared UserProfileDialog for the activity's
 * settingsManager, refreshing the settings profile when the dialog closes.
 */
package app.settings;

import android.view.View;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import analytics.Analytics;
import app.profile.UserProfileDialog;

public final class WrongsListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public WrongsListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Analytics.logEvent("view_wrongs", "", "settings");
        // The dialog is created on first use and kept in a static field, so later clicks reuse the
        // same instance.
        if (UserProfileDialog.instance == null) {
            UserProfileDialog.instance = new UserProfileDialog();
        }
        UserProfileDialog.instance.show(activity, activity.settingsManager, new UserProfileDialog.DismissListener() {
            @Override
            public final void onClosed() {
                activity.refreshProfile();
            }
        });
    }
}
