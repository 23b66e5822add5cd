package app.settings;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import app.profile2.CloudSync;
import app.profile2.ProfileManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import config.ConfigStore;

/**
 * Copies values from Profile.getCurrentProfile() into settings when it is non-null, then uploads the profile.
 */
public final class ProfileLoadCallback implements FacebookCallback<LoginResult> {
    public final SettingsActivity activity;

    public ProfileLoadCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(LoginResult result) {
        // The upload at the end runs even when Profile.getCurrentProfile() returns null.
        if (Profile.getCurrentProfile() != null) {
            ConfigStore.put(Profile.getCurrentProfile().getId(), "bk");
            activity.updateFacebookStatus();
            // Status is kept both on ProfileManager and under key "aj".
            ProfileManager.getInstance().status = Profile.getCurrentProfile().getName();
            ConfigStore.put(ProfileManager.getInstance().status, "aj");
        }
        CloudSync.upload(ProfileManager.getInstance().buildProfileData(), null);
    }

    /**
     * Cancel and onError leave settings and the profile untouched.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(FacebookException error) {
    }
}
