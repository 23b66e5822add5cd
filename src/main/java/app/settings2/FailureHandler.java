/*
 * License-result handler for the settings screen: a null result refreshes the fragment's social
 * info, and any non-null LicenseState is ignored.
 */
package app.settings2;

import account.LicenseState;
import account.ResultHandler;

public final class FailureHandler extends ResultHandler {
    public final SettingsFragment settingsFragment;

    public FailureHandler(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onResult(LicenseState licenseManager) {
        if (licenseManager == null) {
            this.settingsFragment.updateSocialInfo();
        }
    }
}
