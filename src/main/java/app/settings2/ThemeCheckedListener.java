package app.settings2;

import android.widget.CompoundButton;

import analytics.Analytics;
import app.game.ui.Holiday;
import config.ConfigStore;

/** The event theme on/off ("bbf"); the screen's status is set again so the theme is applied or removed. */
public final class ThemeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public ThemeCheckedListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConfigStore.put(isChecked, "bbf");
        Analytics.logEvent("event_theme", String.valueOf(isChecked), "settings");
        if (settingsFragment.viewModel != null) {
            Holiday status = settingsFragment.viewModel.status.getValue();
            settingsFragment.viewModel.status.setValue(status);
        }
    }
}
