package app.settings2;

import account.AccountHolder;
import account.ProfileChangeTracker;

/** Follows the Facebook profile while the settings screen lives and refreshes its social section. */
public final class JsonLoader extends ProfileChangeTracker {
    public final SettingsFragment settingsFragment;

    public JsonLoader(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onProfileLoaded(AccountHolder accountHolder) {
        if (settingsFragment.binding != null) settingsFragment.updateSocialInfo();
    }
}
