/*
 * Ignores kind and always casts target to SettingsFragment. It logs the tap and shows the shared
 * UserProfileDialog with the fragment's profile manager. When the dialog closes, it calls
 * syncProfileInfoUImagesCache.
 */
package app.ui.endicon;

import android.view.View;

import analytics.Analytics;
import app.profile.UserProfileDialog;
import app.settings2.SettingsFragment;

/** 7: "View detail" of the wrong-word summary: the profile dialog, then the settings profile is refreshed. */
public final class DetailClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DetailClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        final SettingsFragment settingsFragment = (SettingsFragment) target;
        Analytics.logEvent("view_wrongs", "", "settings");
        // The static dialog is created on the first tap and reused by later ones.
        if (UserProfileDialog.instance == null) {
            UserProfileDialog.instance = new UserProfileDialog();
        }
        UserProfileDialog.instance.show(settingsFragment.requireActivity(), settingsFragment.profileManager,
                new UserProfileDialog.DismissListener() {
                    @Override
                    public void onClosed() {
                        // The refresh runs only when the dialog reports it was closed, not when it
                        // is shown.
                        settingsFragment.syncProfileInfoUImagesCache();
                    }
                });
    }
}
