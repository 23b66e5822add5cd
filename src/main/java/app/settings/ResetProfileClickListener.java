/*
 * Resets the user's profile in three steps: a confirmation dialog, a cloud delete of the current
 * profile, then an info dialog whose OK closes the settings screen. Each step is a nested callback
 * holding the previous one, so later steps reach the activity through
 * confirmCallback.clickListener.activity. Local profile data is cleared only after the cloud
 * delete succeeds, and on error only the progress indicator is hidden.
 */
package app.settings;

import android.view.View;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import config.ConfigStore;
import events.AnalyticsTracker;
import app.profile2.AppSettings;
import app.profile2.CloudSync;
import app.profile2.ProfileManager;
import sync.DataWriter;
import analytics.Analytics;
import popups.PopupDialog;

public final class ResetProfileClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // No progress is shown before confirmation, so cancelling needs no cleanup and onNegative
        // stays empty.
        PopupDialog popupDialog = new PopupDialog();
        popupDialog.show(activity, activity.getString(R.string.confirmation),
                activity.getString(R.string.profile_detele_confirmation_full),
                "Yes", "Cancel", new ResetProfileConfirmCallback(ResetProfileClickListener.this));
    }

    public final SettingsActivity activity;

    public ResetProfileClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public final class ResetProfileConfirmCallback implements PopupDialog.DialogCallback {

        public final ResetProfileClickListener clickListener;

        public ResetProfileConfirmCallback(ResetProfileClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onPositive() {
            SettingsActivity activity = clickListener.activity;
            // The indeterminate progress stays up until the delete callback hides it on success or
            // on error.
            activity.syncProgress.setVisibility(View.VISIBLE);
            activity.syncProgress.setIndeterminate(true);
            com.facebook.login.LoginManager.getInstance().logOut();
            // Recomputed from the profile id and license state as they are before the delete runs;
            // the restore action stays enabled only if the id is not "-" and the license check is
            // active.
            activity.restoreSettingsText.setEnabled(!AppSettings.getProfileId().equals("-")
                    && account.LicenseState.LicenseChecker.isActive());
            Analytics.logEvent("reset_profile_local", AppSettings.getUserName(), "settings");
            // The profile id is read before any local reset, so the cloud deletes the profile that
            // was current when the user confirmed.
            CloudSync.deleteProfile(AppSettings.getProfileId(), new ResetProfileResultCallback(ResetProfileConfirmCallback.this));
        }

        @Override
        public void onNegative() {

        }
    }

    public final class ResetProfileResultCallback implements CloudSync.CloudCallback {

        public final ResetProfileConfirmCallback confirmCallback;

        public ResetProfileResultCallback(ResetProfileConfirmCallback confirmCallback) {
            this.confirmCallback = confirmCallback;
        }

        @Override
        public void onSuccess() {
            // Local wipe order: reset the manager, write "-" to both stored keys, then install an
            // empty ProfileData before data is rewritten for the language code.
            ProfileManager.getInstance().resetProfile();
            ConfigStore.put("-", "bk");
            ConfigStore.put("-", "bj");
            ProfileManager.ProfileData profileData = new ProfileManager.ProfileData();
            AppSettings.setProfileData(profileData);
            DataWriter.writeData(AppSettings.getLanguageCode(), null);
            // The user id is read after the new profile data is installed, and analytics is
            // re-tagged with that id.
            String userId = AppSettings.getUserId();
            // return value is not needed here
            AppSettings.getLanguageCode();
            AnalyticsTracker.setUserId(userId);
            confirmCallback.clickListener.activity.hideSyncProgress();
            PopupDialog popupDialog = new PopupDialog();
            popupDialog.showInfo(confirmCallback.clickListener.activity, confirmCallback.clickListener.activity.getString(R.string.information),
                    confirmCallback.clickListener.activity.getString(R.string.delete_confirmation_des), new ResetProfileFinishCallback(ResetProfileResultCallback.this));
        }

        @Override
        public void onError(String message) {
            // A failed delete leaves all local profile data untouched.
            confirmCallback.clickListener.activity.hideSyncProgress();
        }
    }

    public final class ResetProfileFinishCallback implements PopupDialog.DialogCallback {

        public final ResetProfileResultCallback resultCallback;

        public ResetProfileFinishCallback(ResetProfileResultCallback resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        public void onPositive() {
            // Finishes the activity first, then clears the cloud session with a null callback, so
            // its outcome is not observed.
            resultCallback.confirmCallback.clickListener.activity.finish();
            CloudSync.clearSession(null);
        }

        @Override
        public void onNegative() {

        }
    }
}
