/*
 * Logs a review event with the default label, then opens the app review page.
 */
package app.settings;

import android.view.View;

import analytics.Analytics;
import web.Browser;

public final class ReviewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Analytics.logEvent("review",
                "default", "settings");
        Browser.openReviewPage();
    }
}
