/*
 * Saves the checkbox state as a boolean under the "ad" config key on every change, in both
 * directions.
 */
package app.settings;

import android.widget.CompoundButton;

import config.ConfigStore;

public final class AdCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConfigStore.put(isChecked, "ad");
    }
}
