/*
 * Stores the haptic preference under "ac", gives a haptic pulse when it is switched on, and logs
 * the new state.
 */
package app.settings;

import android.widget.CompoundButton;

import config.ConfigStore;
import analytics.Analytics;
import common.ButtonSound;

public final class HapticCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConfigStore.put(isChecked, "ac");
        if (isChecked) {
            ButtonSound.playHaptic();
        }
        // Concatenation turns the flag into "true" or "false" for the event.
        Analytics.logEvent("use_haptic",
                isChecked + "", "settings");
    }
}
