/*
 * Applies the American accent when its button becomes checked: default-accent flag on, clipboard
 * locale American, then an analytics event.
 */
package app.settings;

import android.widget.CompoundButton;

import clipboard.ClipboardHelper;
import app.profile2.AppSettings;
import analytics.Analytics;
import speech.LocaleUtils;

public final class AccentOnCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppSettings.setDefaultAccent(true);
            ClipboardHelper.setLocale(LocaleUtils.americanLocale);
            // The accent name is fetched after setDefaultAccent has run.
            Analytics.logEvent("choose_default_accent", AppSettings.getAccentName(), "settings");
        }
    }
}
