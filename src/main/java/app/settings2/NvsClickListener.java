/*
 * When online, this hands the fragment's activity and the stored listener to the shared
 * UpdateChecker. When offline, it writes the no-internet message straight into the fragment's
 * status line.
 */
package app.settings2;

import android.view.View;

import com.galvator.galdalia.R;

import analytics.Analytics;
import app.update.UpdateChecker;
import network.NetworkUtils;
import text.HtmlUtils;

/** "Check for updates": asks the update checker, or says that there is no connection. */
public final class NvsClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;
    public final UpdateChecker.UpdateListener updateCallback;

    /**
     * Only a SettingsUpdateCallback is accepted here, but it is kept as the plain UpdateListener
     * that show() receives.
     */
    public NvsClickListener(SettingsFragment settingsFragment, SettingsUpdateCallback updateCallback) {
        this.settingsFragment = settingsFragment;
        this.updateCallback = updateCallback;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("update_version", "default", "settings");
        if (NetworkUtils.isConnected()) {
            // The static UpdateChecker is created once on first use and shared with every other
            // user of UpdateChecker.instance.
            if (UpdateChecker.instance == null) {
                UpdateChecker.instance = new UpdateChecker();
            }
            UpdateChecker.instance.show(settingsFragment.requireActivity(), updateCallback);
        } else {
            // Offline, no checker is created, and this message replaces whatever the status line
            // showed before.
            settingsFragment.binding.tvSettingsNvsStatus.setVisibility(View.VISIBLE);
            settingsFragment.binding.tvSettingsNvsStatus.setText(HtmlUtils.getResourceString(R.string.settings_retry_no_internet));
        }
    }
}
