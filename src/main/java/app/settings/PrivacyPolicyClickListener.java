/*
 * Opens the privacy policy page in a browser when its view is clicked.
 */
package app.settings;

import android.view.View;

import web.Browser;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Browser.openUrl("https://developer.example/policy/privacy");
    }
}
