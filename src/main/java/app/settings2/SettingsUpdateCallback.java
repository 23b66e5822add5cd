/*
 * Updates the settings screen's status text from update-checker callbacks: onChecking, onError and
 * onResult each make the status view visible and set a resource string on it. onUpdateAvailable
 * instead shows a server-maintenance popup whose negative action ends the app's own process.
 */
package app.settings2;

import android.os.Process;
import android.view.View;

import app.update.UpdateChecker;
import popups.PopupDialog;
import text.HtmlUtils;

import com.galvator.galdalia.R;

public final class SettingsUpdateCallback implements UpdateChecker.UpdateListener {
    public final SettingsFragment settingsFragment;

    public SettingsUpdateCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onError() {
        settingsFragment.binding.tvSettingsNvsStatus.setVisibility(View.VISIBLE);
        settingsFragment.binding.tvSettingsNvsStatus.setText(HtmlUtils.getResourceString(R.string.settings_try_again_later));
    }

    @Override
    public void onChecking() {
        settingsFragment.binding.tvSettingsNvsStatus.setVisibility(View.VISIBLE);
        settingsFragment.binding.tvSettingsNvsStatus.setText(HtmlUtils.getResourceString(R.string.settings_checking_for_updates));
    }

    /**
     * When z is true the text is settings_no_new_version; when false it is settings_up_to_date.
     */
    @Override
    public void onResult(boolean z) {
        settingsFragment.binding.tvSettingsNvsStatus.setVisibility(View.VISIBLE);

        if (z) {
            settingsFragment.binding.tvSettingsNvsStatus.setText(HtmlUtils.getResourceString(R.string.settings_no_new_version));
        } else {
            settingsFragment.binding.tvSettingsNvsStatus.setText(HtmlUtils.getResourceString(R.string.settings_up_to_date));
        }
    }

    @Override
    public void onUpdateAvailable() {
        new PopupDialog().showInfoWithRedOk(this.settingsFragment.requireActivity(), this.settingsFragment.getString(R.string.server_maintenance), this.settingsFragment.getString(R.string.server_maintenace_des), new RestartAppAction());
    }

    /**
     * Killing its own PID ends the whole app process, with any open activities, without a normal
     * shutdown.
     */
    public static final class RestartAppAction extends PopupDialog.EmptyDialogCallback {
        @Override
        public void onNegative() {
            // Short pause before ending the app process
            try {
                Thread.sleep(10);
            } catch (Exception unused) {
            }
            Process.killProcess(Process.myPid());
        }
    }
}
