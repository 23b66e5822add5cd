/*
 * Editor-action handler that commits a new user name. It hides the keyboard and stores the trimmed
 * text under config key "aj", then sets that text as the ProfileManager status. It locks the field
 * again, saves the profile, pushes the id and name through CloudSync.updateProfile and logs the
 * rename.
 */
package app.settings;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import analytics.Analytics;
import app.profile2.AppSettings;
import app.profile2.CloudSync;
import app.profile2.ProfileManager;
import config.ConfigStore;

public final class RenameProfileEditorListener implements TextView.OnEditorActionListener {
    public final SettingsActivity activity;

    public RenameProfileEditorListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        ((InputMethodManager) v.getContext().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
        ConfigStore.put(activity.userNameEdit.getText().toString().trim(), "aj");
        // Trimming drops surrounding spaces, so "  abc  " is saved as "abc".
        String value = activity.userNameEdit.getText().toString().trim();
        ProfileManager profileManager = activity.settingsManager;
        profileManager.status = value;
        ConfigStore.put(profileManager.status, "aj");
        activity.userNameEdit.clearFocus();
        activity.userNameEdit.setEnabled(false);
        profileManager.saveProfile();
        CloudSync.updateProfile(AppSettings.getUserId(), AppSettings.getUserName());
        Analytics.logEvent("rename_profile", "", "settings");
        // Returning true marks the editor action as handled.
        return true;
    }
}
