/*
 * Shows the UpdateChecker's callbacks on SettingsActivity. Error, checking and the final result
 * each put a string resource into nvsStatusText through show(). onUpdateAvailable opens a popup
 * instead.
 */
package app.settings;

import android.os.Process;
import android.view.View;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import app.update.UpdateChecker;
import popups.PopupDialog;
import text.HtmlUtils;

/** The update check's answer on the older settings screen: the status line, or the maintenance popup that ends the app. */
public final class UpdateResultCallback implements UpdateChecker.UpdateListener {
    public final SettingsActivity activity;

    public UpdateResultCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        show(R.string.settings_try_again_later);
    }

    @Override
    public void onChecking() {
        show(R.string.settings_checking_for_updates);
    }

    @Override
    public void onResult(boolean noNewVersion) {
        // True shows settings_no_new_version and false shows settings_up_to_date.
        show(noNewVersion ? R.string.settings_no_new_version : R.string.settings_up_to_date);
    }

    @Override
    public void onUpdateAvailable() {
        // Dismissing the popup through its negative callback kills the app's own process, so that
        // choice ends the app.
        new PopupDialog().showInfoWithRedOk(activity, activity.getString(R.string.server_maintenance),
                activity.getString(R.string.server_maintenace_des), new PopupDialog.EmptyDialogCallback() {
                    @Override
                    public void onNegative() {
                        Process.killProcess(Process.myPid());
                    }
                });
    }

    /**
     * text is a string resource id, turned into display text through HtmlUtils.getResourceString.
     * The view is made visible every time, so the first message also reveals it.
     */
    private void show(int text) {
        activity.nvsStatusText.setVisibility(View.VISIBLE);
        activity.nvsStatusText.setText(HtmlUtils.getResourceString(text));
    }
}
