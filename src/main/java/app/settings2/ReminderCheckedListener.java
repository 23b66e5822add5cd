package app.settings2;

import android.widget.CompoundButton;

/** The reminder time can be changed only while the reminder is on. */
public final class ReminderCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public ReminderCheckedListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settingsFragment.binding.tvSettingsReminderValue.setEnabled(isChecked);
    }
}
