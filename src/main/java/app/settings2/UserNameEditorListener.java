/*
 * On any editor action this hides the keyboard and takes the field's trimmed text as the profile
 * manager's status. It then stores that under "aj", locks the field, saves the profile and sends
 * the user id and name to CloudSync.
 */
package app.settings2;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import analytics.Analytics;
import app.profile2.AppSettings;
import app.profile2.CloudSync;
import app.profile2.ProfileManager;
import config.ConfigStore;

/** The keyboard's action on the user name: saves the name ("aj"), locks the field and renames the cloud profile. */
public final class UserNameEditorListener implements TextView.OnEditorActionListener {
    public final SettingsFragment settingsFragment;

    public UserNameEditorListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        ((InputMethodManager) v.getContext().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
        EditText userName = settingsFragment.binding.componentUserInfo.tvUserName;
        ProfileManager profileManager = settingsFragment.profileManager;
        // Trimming turns " abc " into "abc", and a blank field yields an empty name that is stored
        // as it is.
        profileManager.status = userName.getText().toString().trim();
        ConfigStore.put(profileManager.status, "aj");
        userName.clearFocus();
        userName.setEnabled(false);
        profileManager.saveProfile();
        // The cloud update is sent after the local save, with the id and the name read back
        // through AppSettings.
        CloudSync.updateProfile(AppSettings.getUserId(), AppSettings.getUserName());
        Analytics.logEvent("rename_profile", "", "settings");
        // Returning true marks every actionId as handled, so the default IME handling does not
        // run.
        return true;
    }
}
