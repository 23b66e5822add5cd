/*
 * Restores the user's settings from the cloud profile after a connectivity check and a
 * confirmation dialog. The click shows an indeterminate progress bar before asking, and each exit
 * path (cancel, fetch error, fetch success) hides it. Nested callbacks each keep a link to the
 * previous step and reach the activity through that chain. On success local data is rewritten, and
 * an info dialog finishes the activity when confirmed.
 */
package app.settings;

import android.view.View;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import events.AnalyticsTracker;
import network.NetworkUtils;
import app.profile2.AppSettings;
import app.profile2.CloudSync;
import sync.DataWriter;
import analytics.Analytics;
import popups.PopupDialog;
import popups.ToastHelper;

public final class RestoreSettingsClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        boolean connected = NetworkUtils.isConnected();
        // Offline, only the no-connection notice appears; no progress and no dialog are shown.
        if (!connected) {
            NetworkUtils.showNoConnection();
        } else {
            final SettingsActivity activity = this.activity;
            // Progress is shown while the confirmation is still open, so onNegative has to hide it
            // again.
            activity.syncProgress.setVisibility(View.VISIBLE);
            activity.syncProgress.setIndeterminate(true);
            PopupDialog popupDialog = new PopupDialog();
            popupDialog.show(activity, activity.getString(R.string.confirmation),
                    activity.getString(R.string.settings_restore_confirmation_full),
                    "Yes", "Cancel", new RestoreSettingsConfirmCallback(RestoreSettingsClickListener.this));
        }
    }

    public final SettingsActivity activity;

    public RestoreSettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public final class RestoreSettingsConfirmCallback implements PopupDialog.DialogCallback {

        public final RestoreSettingsClickListener clickListener;

        public RestoreSettingsConfirmCallback(RestoreSettingsClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onPositive() {
            Analytics.logEvent("fetch_settings", "settings", "settings");
            // The fetch targets the current profile id, and the event is logged before the request
            // starts.
            CloudSync.fetchProfile(AppSettings.getProfileId(), new RestoreSettingsResultCallback(RestoreSettingsConfirmCallback.this));
        }

        @Override
        public void onNegative() {
            clickListener.activity.hideSyncProgress();
        }
    }

    public final class RestoreSettingsResultCallback implements CloudSync.CloudCallback {

        public final RestoreSettingsConfirmCallback confirmCallback;

        public RestoreSettingsResultCallback(RestoreSettingsConfirmCallback confirmCallback) {
            this.confirmCallback = confirmCallback;
        }

        @Override
        public void onSuccess() {
            // Runs only after a successful fetch: data is rewritten for the current language code
            // and analytics is re-tagged with the current user id.
            DataWriter.writeData(AppSettings.getLanguageCode(), null);
            String userId = AppSettings.getUserId();
            // return value is not needed here
            AppSettings.getLanguageCode();
            AnalyticsTracker.setUserId(userId);
            confirmCallback.clickListener.activity.hideSyncProgress();
            PopupDialog popupDialog = new PopupDialog();
            popupDialog.showInfo(confirmCallback.clickListener.activity, confirmCallback.clickListener.activity.getString(R.string.information),
                    confirmCallback.clickListener.activity.getString(R.string.profile_restore_confirmation_des),
                    new RestoreSettingsFinishCallback(RestoreSettingsResultCallback.this));
        }

        @Override
        public void onError(String message) {
            String msg = "Settings restored error. Please try again later.";
            // A plain substring check: a message such as "HTTP 404 Not Found" yields the
            // no-profile text, while "HTTP 500" keeps the generic retry text.
            if (message.contains("404")) {
                msg = "No online profile to restore!";
            }
            new ToastHelper().show(msg);
            // The toast is shown first, then progress is hidden, so each failure ends with the
            // indicator gone.
            confirmCallback.clickListener.activity.hideSyncProgress();
        }
    }

    public final class RestoreSettingsFinishCallback implements PopupDialog.DialogCallback {

        public final RestoreSettingsResultCallback resultCallback;

        public RestoreSettingsFinishCallback(RestoreSettingsResultCallback resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        public void onPositive() {
            // OK only closes the activity; unlike the reset flow, no cloud session is cleared.
            resultCallback.confirmCallback.clickListener.activity.finish();
        }

        @Override
        public void onNegative() {

        }
    }
}
