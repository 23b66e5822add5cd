/*
 * Keeps the reminder value text enabled only while the reminder checkbox is checked.
 */
package app.settings;

import android.widget.CompoundButton;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

public final class DependentToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads reminderCheck directly instead of using isChecked, so the result holds whichever
        // button fires this listener.
        activity.reminderValueText.setEnabled(activity.reminderCheck.isChecked());
    }

    public final SettingsActivity activity;

    public DependentToggleCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }
}
