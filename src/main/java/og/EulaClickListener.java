package og;

import android.view.View;

import web.Browser;

/**
 * EULA button of the age gate: opens the licence agreement beside the terms page
 * (app.settings.TermsLinkListener).
 */
public final class EulaClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        Browser.openUrl("https://studio.example/policy/eula");
    }
}
