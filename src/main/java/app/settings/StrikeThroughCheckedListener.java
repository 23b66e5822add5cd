/*
 * Saves the strike-through preference under "ae" on every change and logs the new state as "true"
 * or "false".
 */
package app.settings;

import android.widget.CompoundButton;

import config.ConfigStore;
import analytics.Analytics;

public final class StrikeThroughCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConfigStore.put(isChecked, "ae");
        Analytics.logEvent("use_strike_through", isChecked + "", "settings");
    }
}
