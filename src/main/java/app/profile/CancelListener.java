/*
 * Runs when the profile dialog is cancelled. It clears the clipboard helper, then notifies the
 * optional close callback, and, with ads enabled, counts the close toward an interstitial.
 */
package app.profile;

import android.content.DialogInterface;

import app.profile2.AppSettings;
import flags.AppFlags;
import clipboard.ClipboardHelper;
import app.ads2.AdsManager;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final UserProfileDialog owner;
    public final UserProfileDialog.DismissListener callback;

    public CancelListener(UserProfileDialog owner, UserProfileDialog.DismissListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        UserProfileDialog profileDialog = this.owner;
        ClipboardHelper.clear();
        UserProfileDialog.DismissListener listener = callback;
        if (listener != null) {
            listener.onClosed();
        }

        if (AppFlags.adsEnabled) {
            // cancelCount lives on the dialog and is shared with dismiss, so both close paths
            // advance one counter. With an interval of 3, the third close shows the ad and resets
            // the count to 0.
            profileDialog.cancelCount = profileDialog.cancelCount + 1;
            if (profileDialog.cancelCount >= AppSettings.getAdInterval()) {
                AdsManager.showInterstitial();
                profileDialog.cancelCount = 0;
            }
        }
    }
}
