/*
 * Ignores kind and casts target to SettingsFragment, then logs the tap and asks the hosting
 * HomeFragmentActivity to show its home fragment.
 */
package app.ui.listeners;

import android.view.View;

import com.galvator.galdalia.ui.HomeFragmentActivity;

import analytics.Analytics;
import app.settings2.SettingsFragment;

/** 4: "Watch intro" on the settings screen: the host shows the tutorial again. */
public final class LaunchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LaunchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // requireActivity throws IllegalStateException when the fragment is detached. The cast
        // then requires the host to be a HomeFragmentActivity.
        SettingsFragment settingsFragment = (SettingsFragment) target;
        Analytics.logEvent("watch_intro", "", "settings");
        ((HomeFragmentActivity) settingsFragment.requireActivity()).showHomeFragment();
    }
}
