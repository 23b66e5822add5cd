/*
 * Formats the picked time, shows it on the reminder value and stores it in ConfigStore.
 */
package app.settings2;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import config.ConfigStore;

/** Stores the picked reminder time as "HH:mm" ("bo") and shows it. */
public final class ReminderTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final SettingsFragment settingsFragment;

    public ReminderTimeListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Both fields are zero-padded to two digits, so 7 h 5 min becomes "07:05".
        String time = String.format("%02d:%02d", hourOfDay, minute);
        settingsFragment.binding.tvSettingsReminderValue.setText(time);
        // In this call the value comes first and the key "bo" second.
        ConfigStore.put(time, "bo");
    }
}
