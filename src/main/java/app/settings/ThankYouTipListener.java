/*
 * Click handler that logs a thank-you view event, then opens a fixed tips page in the browser.
 */
package app.settings;

import android.view.View;

import analytics.Analytics;
import web.Browser;

public final class ThankYouTipListener implements View.OnClickListener {
    public ThankYouTipListener() {
    }

    @Override
    public final void onClick(View v) {
        Analytics.logEvent("view", "thank-you", "settings");
        Browser.openUrl("https://tips.studio.example/tips/thank-you-14.html");
    }
}
