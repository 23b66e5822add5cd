/*
 * Click handler that opens a fixed terms page through Browser.openUrl, without logging an
 * analytics event.
 */
package app.settings;

import android.view.View;

import app.loader.CacheKeys;
import web.Browser;

public final class TermsLinkListener implements View.OnClickListener {
    public TermsLinkListener() {
    }

    @Override
    public final void onClick(View v) {
        String baseUrl = CacheKeys.ApiConfig.siteUrl;
        Browser.openUrl("https://studio.example/policy/terms");
    }
}
