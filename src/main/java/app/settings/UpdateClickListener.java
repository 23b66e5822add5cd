/*
 * Opens the update check when online, or shows a no-internet retry notice in the activity's status
 * text when offline.
 */
package app.settings;

import android.view.View;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import network.NetworkUtils;
import app.update.UpdateChecker;
import analytics.Analytics;
import text.HtmlUtils;

public final class UpdateClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Logged before the connectivity check, so the click is recorded either way.
        Analytics.logEvent("update_version", "default", "home");
        boolean connected = NetworkUtils.isConnected();
        if (connected) {
            // The checker is created lazily and kept in the static field, so later clicks reuse
            // the same instance.
            if (UpdateChecker.instance == null) {
                UpdateChecker.instance = new UpdateChecker();
            }
            UpdateChecker.instance.show(activity, updateCallback);
        } else {
            activity.nvsStatusText.setVisibility(View.VISIBLE);
            activity.nvsStatusText.setText(HtmlUtils.getResourceString(R.string.settings_retry_no_internet));
        }
    }

    public final SettingsActivity activity;
    public final UpdateChecker.UpdateListener updateCallback;

    /**
     * The callback is stored as an UpdateListener, so the UpdateResultCallback passed in must
     * implement it.
     */
    public UpdateClickListener(SettingsActivity activity, UpdateResultCallback callback) {
        this.activity = activity;
        this.updateCallback = callback;
    }
}
