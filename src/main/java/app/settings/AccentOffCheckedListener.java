/*
 * Applies the British accent when its button becomes checked: default-accent flag off, clipboard
 * locale British, then an analytics event.
 */
package app.settings;

import android.widget.CompoundButton;

import clipboard.ClipboardHelper;
import app.profile2.AppSettings;
import analytics.Analytics;
import speech.LocaleUtils;

public final class AccentOffCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so only the newly selected button acts.
        if (isChecked) {
            AppSettings.setDefaultAccent(false);
            ClipboardHelper.setLocale(LocaleUtils.britishLocale);
            Analytics.logEvent("choose_default_accent", AppSettings.getAccentName(), "settings");
        }
    }
}
