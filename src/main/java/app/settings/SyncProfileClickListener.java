/*
 * Pushes the local profile to the cloud in two stages after a connectivity check and a
 * confirmation. First offline sessions are synced through ProfileManager; then, if that reports
 * code "200", freshly built profile data is uploaded. Progress is shown before the dialog and is
 * hidden by cancel, by each sync message and by sync completion. Nested callbacks chain back to
 * the click listener to reach the activity.
 */
package app.settings;

import android.view.View;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import network.NetworkUtils;
import app.profile2.CloudSync;
import app.profile2.ProfileManager;
import analytics.Analytics;
import popups.PopupDialog;
import popups.ToastHelper;

public final class SyncProfileClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        boolean connected = NetworkUtils.isConnected();
        if (!connected) {
            NetworkUtils.showNoConnection();
        } else {
            final SettingsActivity activity = this.activity;
            // Progress appears before the confirmation, so onNegative hides it again.
            activity.syncProgress.setVisibility(View.VISIBLE);
            activity.syncProgress.setIndeterminate(true);
            PopupDialog popupDialog = new PopupDialog();
            popupDialog.show(activity, activity.getString(R.string.confirmation),
                    activity.getString(R.string.profile_sync_confirmation_full),
                    "Yes", "Cancel", new SyncProfileConfirmCallback(SyncProfileClickListener.this));
        }
    }

    public final SettingsActivity activity;

    public SyncProfileClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public final class SyncProfileConfirmCallback implements PopupDialog.DialogCallback {

        public final SyncProfileClickListener clickListener;

        public SyncProfileConfirmCallback(SyncProfileClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onPositive() {
            // Offline sessions are synced first; the upload only follows through the sync
            // callback.
            ProfileManager.getInstance().syncOfflineSessions(new SyncSettingsCallback(SyncProfileConfirmCallback.this));
        }

        @Override
        public void onNegative() {
            clickListener.activity.hideSyncProgress();
        }
    }

    public final class SyncSettingsCallback implements CloudSync.CloudSyncCallback {

        public final SyncProfileConfirmCallback confirmCallback;

        public SyncSettingsCallback(SyncProfileConfirmCallback confirmCallback) {
            this.confirmCallback = confirmCallback;
        }

        @Override
        public void onSyncMessage(String responseCode) {
            // The list is refreshed and progress hidden for any response code, before the code is
            // checked.
            confirmCallback.clickListener.activity.updateUnresolvedList();
            confirmCallback.clickListener.activity.hideSyncProgress();
            // The code is compared as a string: "200" logs the event and starts the upload, while
            // for example "500" ends the flow with no upload and no message.
            if (responseCode.equals("200")) {
                Analytics.logEvent("sync_all_settings",
                        "settings", "settings");
                // Profile data is built only now, after the session sync has reported 200.
                CloudSync.upload(ProfileManager.getInstance().buildProfileData(), new SyncProfileDoneCallback(SyncSettingsCallback.this));
            }
        }

        @Override
        public void onSyncSubmitted() {

        }

        @Override
        public void onSyncDone() {
            confirmCallback.clickListener.activity.updateUnresolvedList();
            confirmCallback.clickListener.activity.hideSyncProgress();
        }
    }

    public final class SyncProfileDoneCallback implements CloudSync.CloudCallback {

        public final SyncSettingsCallback syncCallback;

        public SyncProfileDoneCallback(SyncSettingsCallback syncCallback) {
            this.syncCallback = syncCallback;
        }

        @Override
        public void onSuccess() {
            new ToastHelper().show("Profile synced done.");
            syncCallback.confirmCallback.clickListener.activity.hideSyncProgress();
        }

        @Override
        public void onError(String message) {
            // On upload failure only a toast is shown.
            new ToastHelper().show("Profile synced synced error. Please try again later.");
        }
    }
}
