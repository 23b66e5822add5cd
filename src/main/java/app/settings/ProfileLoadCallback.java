package app.settings;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import app.profile2.CloudSync;
import app.profile2.ProfileManager;
import m4.m0_2;
import m4.r;
import app.ui.action.f0_2;
import config.ConfigStore;

/**
 * Copies values from m0_2.a() into settings when it is non-null, then uploads the profile.
 */
public final class ProfileLoadCallback implements r {
    public final SettingsActivity activity;

    public ProfileLoadCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(Object obj) {
        f0_2 result = (f0_2) obj;
        // The upload at the end runs even when m0_2.a() returns null.
        if (m0_2.a() != null) {
            ConfigStore.put(m0_2.a().u, "bk");
            activity.updateFacebookStatus();
            // Status is kept both on ProfileManager and under key "aj".
            ProfileManager.getInstance().status = m0_2.a().y;
            ConfigStore.put(ProfileManager.getInstance().status, "aj");
        }
        CloudSync.uploadProfile(ProfileManager.getInstance().buildProfileData(), null);
    }

    /**
     * Cancel and a() leave settings and the profile untouched.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void a() {
    }
}
