/*
 * Click handler that logs a feedback settings event, then opens a fixed feedback web page through
 * Browser.openUrl.
 */
package app.settings;

import android.view.View;

import analytics.Analytics;
import app.loader.CacheKeys;
import appinfo.AppContext;
import web.Browser;

public final class FeedbackClickListener implements View.OnClickListener {
    public FeedbackClickListener() {
    }

    @Override
    public final void onClick(View v) {
        Analytics.logEvent("feedback", "default", "settings");
        String baseUrl = CacheKeys.ApiConfig.siteUrl;
        AppContext.getInstance();
        Browser.openUrl("https://studio.example/feedback/?pid=3");
    }
}
