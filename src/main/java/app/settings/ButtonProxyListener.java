/*
 * Forwards a click to levelHowToText through performClick, so that view's own click handling runs
 * as if it had been tapped.
 */
package app.settings;

import android.view.View;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

public final class ButtonProxyListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public ButtonProxyListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.levelHowToText.performClick();
    }
}
