/*
 * Runs the restore-profile flow from the settings screen: an online check, then a confirm popup,
 * then a cloud fetch of the profile under the current profile id. The fetch ends either in an info
 * popup that closes the activity or in an error toast. The progress indicator goes up before the
 * confirm popup and is hidden on cancel, on success and on error. Nested callbacks each hold the
 * one that created them, to reach SettingsFragment.
 */
package app.settings2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import app.profile2.AppSettings;
import app.profile2.CloudSync;
import events.AnalyticsTracker;
import analytics.Analytics;
import popups.PopupDialog;
import popups.ToastHelper;
import speech.LocaleUtils;
import network.NetworkUtils;
import sync.DataWriter;

import com.galvator.galdalia.R;

public final class RestoreProfileClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public RestoreProfileClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        // When offline, shows the connection message and stops before any progress or popup
        // appears.
        if (!NetworkUtils.isOnline()) {
            NetworkUtils.showNoConnectionMessage();
            return;
        }
        this.settingsFragment.showProgress();
        PopupDialog popupDialog = new PopupDialog();
        FragmentActivity requireActivity = this.settingsFragment.requireActivity();
        Locale preferredLocale = LocaleUtils.getPreferredLocale();
        // The title is the localized restore_profile_ask text plus "?", formatted with the
        // preferred locale; the labels are passed as cancel, then restore.
        popupDialog.show(requireActivity, String.format(preferredLocale, "%s?", new Object[]{this.settingsFragment.getString(R.string.restore_profile_ask)}), this.settingsFragment.getString(R.string.settings_restore_confirmation_full), this.settingsFragment.getString(android.R.string.cancel), this.settingsFragment.getString(R.string.restore), new RestoreConfirmListener(this));
    }

    public static final class RestoreConfirmListener implements PopupDialog.DialogCallback {
        public final RestoreProfileClickListener listener;

        public RestoreConfirmListener(RestoreProfileClickListener restoreProfileClickListener) {
            this.listener = restoreProfileClickListener;
        }

        /**
         * Hides the progress shown in onClick; nothing is fetched.
         */
        @Override
        public void onPositive() {
            this.listener.settingsFragment.hideProgress();
        }

        @Override
        public void onNegative() {
            Analytics.logEvent("fetch_settings", "settings", "settings");
            // Logs the analytics event, then fetches the profile stored under the current profile
            // id; RestoreCallback handles the reply.
            CloudSync.fetchProfile(AppSettings.getProfileId(), new RestoreCallback(this));
        }

        public static final class RestoreCallback implements CloudSync.CloudCallback {
            public final RestoreConfirmListener confirm;

            public RestoreCallback(RestoreConfirmListener restoreConfirmListener) {
                this.confirm = restoreConfirmListener;
            }

            @Override
            public void onSuccess() {
                // Writes under the device id with a null second argument, then sets the analytics
                // user from AppSettings.getUserName.
                DataWriter.writeData(AppSettings.getDeviceId(), null);
                String userName = AppSettings.getUserName();
                AppSettings.getDeviceId();
                AnalyticsTracker.setUser(userName);
                this.confirm.listener.settingsFragment.hideProgress();
                new PopupDialog().showInfo(this.confirm.listener.settingsFragment.requireActivity(), this.confirm.listener.settingsFragment.getString(R.string.information), this.confirm.listener.settingsFragment.getString(R.string.profile_restore_confirmation_des), new RestoreFinishAction(this));
            }

            public static final class RestoreFinishAction extends PopupDialog.EmptyDialogCallback {
                public final RestoreCallback callback;

                public RestoreFinishAction(RestoreCallback restoreCallback) {
                    this.callback = restoreCallback;
                }

                /**
                 * Finishes the settings activity once the info popup's positive action fires.
                 */
                @Override
                public void onPositive() {
                    this.callback.confirm.listener.settingsFragment.requireActivity().finish();
                }
            }

            /**
             * str must not be null. Any message containing "404", such as "HTTP 404", gives the
             * no-online-profile text; anything else gives the generic retry text.
             */
            @Override
            public void onError(String str) {
                String str2;
                if (str.contains("404")) {
                    str2 = "No online profile to restore!";
                } else {
                    str2 = "Settings restored error. Please try again later.";
                }
                // requireActivity() throws if the fragment is detached, so in that case no toast
                // is shown and the progress stays up.
                this.confirm.listener.settingsFragment.requireActivity();
                new ToastHelper().show(str2);
                this.confirm.listener.settingsFragment.hideProgress();
            }
        }
    }
}
