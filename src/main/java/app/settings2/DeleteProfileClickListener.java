/*
 * Runs the delete-profile flow from the settings screen as a chain of callbacks: a confirm popup,
 * a cloud delete, an info popup, then closing the activity. Each nested callback keeps a reference
 * to the one that created it, so the innermost reaches SettingsFragment through
 * confirm.listener.settingsFragment. The progress indicator appears once the deletion is confirmed
 * and is hidden on either cloud outcome. On success, the local profile, the stored account keys
 * and the analytics user are reset before the activity finishes and the cloud session is cleared.
 */
package app.settings2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import app.profile2.AppSettings;
import app.profile2.CloudSync;
import app.profile2.ProfileManager;
import com.facebook.login.LoginManager;
import com.galvator.galdalia.R;
import events.AnalyticsTracker;
import analytics.Analytics;
import popups.PopupDialog;
import speech.LocaleUtils;
import config.ConfigStore;
import sync.DataWriter;

public final class DeleteProfileClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public DeleteProfileClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        PopupDialog popupDialog = new PopupDialog();
        FragmentActivity requireActivity = this.settingsFragment.requireActivity();
        Locale preferredLocale = LocaleUtils.getPreferredLocale();
        // The title is the localized delete_profile text plus "?", formatted with the preferred
        // locale; the button labels are passed as cancel, then delete.
        popupDialog.show(requireActivity, String.format(preferredLocale, "%s?", new Object[]{this.settingsFragment.getString(R.string.delete_profile)}), this.settingsFragment.getString(R.string.profile_detele_confirmation_full), this.settingsFragment.getString(android.R.string.cancel), this.settingsFragment.getString(R.string.delete), new DeleteProfileConfirm(this));
    }

    public static final class DeleteProfileConfirm implements PopupDialog.DialogCallback {
        public final DeleteProfileClickListener listener;

        public DeleteProfileConfirm(DeleteProfileClickListener listener) {
            this.listener = listener;
        }

        /**
         * Does nothing; only onNegative starts the deletion.
         */
        @Override
        public void onPositive() {
        }

        @Override
        public void onNegative() {
            this.listener.settingsFragment.showProgress();
            // When logged in, logs out of Facebook first, so the social info view is refreshed
            // before the cloud call.
            if (this.listener.settingsFragment.isLoggedIn()) {
                LoginManager.getInstance().logOut();
                this.listener.settingsFragment.updateSocialInfo();
            }
            // The restore button stays enabled only for a profile id other than "-" while still
            // logged in; this is read after the logout above.
            this.listener.settingsFragment.binding.tvSettingsUserSettingsRestore.setEnabled(!AppSettings.getProfileId().equals("-") && this.listener.settingsFragment.isLoggedIn());
            Analytics.logEvent("reset_profile_local", AppSettings.getUserName(), "settings");
            // The profile id is read here, before onSuccess resets the local profile.
            CloudSync.deleteProfile(AppSettings.getProfileId(), new DeleteProfileCallback(this));
        }

        public static final class DeleteProfileCallback implements CloudSync.CloudCallback {
            public final DeleteProfileConfirm confirm;

            public DeleteProfileCallback(DeleteProfileConfirm deleteProfileConfirm) {
                this.confirm = deleteProfileConfirm;
            }

            /**
             * A failure only hides the progress; local profile data and stored keys stay as they
             * were.
             */
            @Override
            public void onError(String str) {
                this.confirm.listener.settingsFragment.hideProgress();
            }

            @Override
            public void onSuccess() {
                // The local reset runs only after the cloud delete succeeds. "bk" below is the key
                // that LoginCallback fills with the account user id.
                ProfileManager.getInstance().resetProfile();
                // "-" marks the stored account values as cleared
                ConfigStore.save("-", "bk");
                ConfigStore.save("-", "bj");
                AppSettings.setProfileData(new ProfileManager.ProfileData());
                // Writes under the device id with a null second argument, then sets the analytics
                // user from AppSettings.getUserName after the reset.
                DataWriter.writeData(AppSettings.getDeviceId(), null);
                String userName = AppSettings.getUserName();
                AppSettings.getDeviceId();
                AnalyticsTracker.setUser(userName);
                this.confirm.listener.settingsFragment.hideProgress();
                new PopupDialog().showInfo(this.confirm.listener.settingsFragment.requireActivity(), this.confirm.listener.settingsFragment.getString(R.string.information), this.confirm.listener.settingsFragment.getString(R.string.delete_confirmation_des), new DeleteFinishAction(this));
            }

            public static final class DeleteFinishAction extends PopupDialog.EmptyDialogCallback {
                public final DeleteProfileCallback callback;

                public DeleteFinishAction(DeleteProfileCallback deleteProfileCallback) {
                    this.callback = deleteProfileCallback;
                }

                /**
                 * Finishes the settings activity, then clears the cloud session with no callback.
                 */
                @Override
                public void onPositive() {
                    this.callback.confirm.listener.settingsFragment.requireActivity().finish();
                    CloudSync.clearSession(null);
                }
            }
        }
    }
}
