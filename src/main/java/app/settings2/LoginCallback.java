package app.settings2;

import app.profile2.CloudSync;
import app.profile2.ProfileManager;
import app.ui.action.Account;
import account.AccountCallback;
import account.AccountHolder;
import config.ConfigStore;

public final class LoginCallback implements AccountCallback {
    public final SettingsFragment settingsFragment;

    public LoginCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object obj) {
        Account account = (Account) obj;

        // User id and token are read from AccountHolder. With no account held, only the profile
        // upload below runs.
        if (AccountHolder.getAccount() != null) {
            ConfigStore.save(AccountHolder.getAccount().userId, "bk");
            this.settingsFragment.refreshFacebookSection();
            ProfileManager instance = ProfileManager.getInstance();
            // The token is kept on the ProfileManager instance and also saved under "aj".
            instance.status = AccountHolder.getAccount().token;

            ConfigStore.save(instance.status, "aj");
        }

        ProfileManager instance2 = ProfileManager.getInstance();
        // Uploads with no callback, so its outcome is not observed here.
        CloudSync.upload(instance2.buildProfileData(), null);
    }

    @Override
    public void onCancel() {
    }
}
