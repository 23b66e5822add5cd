/*
 * Time-picker callback that formats the chosen time as two-digit hours and minutes, turning 7 and
 * 5 into "07:05", shows it in reminderValueText and stores it under config key "bo".
 */
package app.settings;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import config.ConfigStore;

public final class TimePickListener implements TimePickerDialog.OnTimeSetListener {
    public final SettingsActivity activity;

    public TimePickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.reminderValueText.setText(String.format("%02d:%02d", hourOfDay, minute));
        ConfigStore.put(String.format("%02d:%02d", hourOfDay, minute), "bo");
    }
}
