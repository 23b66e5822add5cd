/*
 * Facebook login callback for the settings screen. On success it stores the signed-in account's
 * user id and name from AccountHolder, refreshes the social info view, and uploads the current
 * profile data to the cloud. Errors and cancels do nothing.
 */
package app.settings2;

import app.profile2.CloudSync;
import app.profile2.ProfileManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import account.AccountHolder;
import config.ConfigStore;

public final class LoginCallback implements FacebookCallback<LoginResult> {
    public final SettingsFragment settingsFragment;

    public LoginCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onError(FacebookException error) {
    }

    /**
     * The LoginResult itself is not read; account details come from AccountHolder, and the upload
     * runs even when no account is held.
     */
    @Override
    public void onSuccess(LoginResult account) {

        if (AccountHolder.getAccount() != null) {
            ConfigStore.save(AccountHolder.getAccount().userId, "bk");
            this.settingsFragment.updateSocialInfo();
            ProfileManager instance = ProfileManager.getInstance();
            // The account's name is kept on the ProfileManager instance and saved as the user name "aj".
            if (AccountHolder.getCurrent() != null) instance.status = AccountHolder.getCurrent().name;

            ConfigStore.save(instance.status, "aj");
        }

        ProfileManager instance = ProfileManager.getInstance();
        CloudSync.upload(instance.buildProfileData(), null);
    }

    @Override
    public void onCancel() {
    }
}
