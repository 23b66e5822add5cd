/*
 * Runs the sync-profile flow from the settings screen: an online check, a confirm popup, an upload
 * of offline sessions, then an upload of the full profile data. The progress indicator goes up
 * before the popup and is hidden on cancel, on each sync message and when sync is done. Only a
 * sync message of exactly "200" leads on to the profile upload, whose outcome is shown as a toast.
 * Nested callbacks each hold the one that made them, to reach SettingsFragment.
 */
package app.settings2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import app.profile2.CloudSync;
import app.profile2.ProfileManager;
import analytics.Analytics;
import popups.PopupDialog;
import popups.ToastHelper;
import speech.LocaleUtils;
import network.NetworkUtils;

import com.galvator.galdalia.R;

public final class SyncProfileClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public SyncProfileClickListener(SettingsFragment settingsFragment) {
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
        popupDialog.show(requireActivity, String.format(preferredLocale, "%s?", new Object[]{this.settingsFragment.getString(R.string.synchronize)}), this.settingsFragment.getString(R.string.profile_sync_confirmation_full), this.settingsFragment.getString(android.R.string.cancel), this.settingsFragment.getString(R.string.sync), new SyncConfirmListener(this));
    }

    public static final class SyncConfirmListener implements PopupDialog.DialogCallback {
        public final SyncProfileClickListener listener;

        public SyncConfirmListener(SyncProfileClickListener syncProfileClickListener) {
            this.listener = syncProfileClickListener;
        }

        /**
         * Hides the progress shown in onClick; nothing is synced.
         */
        @Override
        public void onPositive() {
            this.listener.settingsFragment.hideProgress();
        }

        @Override
        public void onNegative() {
            // Uploads offline sessions first; SyncUploadCallback decides whether the profile
            // upload follows.
            ProfileManager instance = ProfileManager.getInstance();
            instance.syncOfflineSessions(new SyncUploadCallback(this));
        }

        public static final class SyncUploadCallback implements CloudSync.CloudSyncCallback {
            public final SyncConfirmListener confirm;

            public SyncUploadCallback(SyncConfirmListener syncConfirmListener) {
                this.confirm = syncConfirmListener;
            }

            /**
             * Submission alone changes nothing on screen; the progress stays until a message or
             * done callback arrives.
             */
            @Override
            public void onSyncSubmitted() {
            }

            /**
             * str must not be null, and the match is exact. "200" triggers the profile upload,
             * while "HTTP 200" or any other text only refreshes the unresolved items.
             */
            @Override
            public void onSyncMessage(String str) {
                this.confirm.listener.settingsFragment.showUnresolvedItems();
                this.confirm.listener.settingsFragment.hideProgress();
                if (str.equals("200")) {
                    Analytics.logEvent("sync_all_settings", "settings", "settings");
                    ProfileManager instance = ProfileManager.getInstance();
                    CloudSync.upload(instance.buildProfileData(), new SyncDoneCallback(this));
                }
            }

            public static final class SyncDoneCallback implements CloudSync.CloudCallback {
                public final SyncUploadCallback callback;

                public SyncDoneCallback(SyncUploadCallback syncUploadCallback) {
                    this.callback = syncUploadCallback;
                }

                /**
                 * requireActivity() throws when the fragment is detached, so then neither the
                 * toast nor the hide runs.
                 */
                @Override
                public void onSuccess() {
                    this.callback.confirm.listener.settingsFragment.requireActivity();
                    new ToastHelper().show("Profile synced done.");
                    this.callback.confirm.listener.settingsFragment.hideProgress();
                }

                /**
                 * Errors only show a toast; the progress was already hidden in onSyncMessage.
                 */
                @Override
                public void onError(String str) {
                    this.callback.confirm.listener.settingsFragment.requireActivity();
                    new ToastHelper().show("Profile synced synced error. Please try again later.");
                }
            }

            /**
             * Makes the same screen updates as onSyncMessage, without the follow-up profile
             * upload.
             */
            @Override
            public void onSyncDone() {
                this.confirm.listener.settingsFragment.showUnresolvedItems();
                this.confirm.listener.settingsFragment.hideProgress();
            }
        }
    }
}
