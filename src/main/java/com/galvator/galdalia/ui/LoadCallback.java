/*
 * Receives the outcome of HomeFragmentActivity.checkLogin and picks the next startup step.
 * "#nointernet" loads the config offline when a session and the expected profile files exist, and
 * otherwise shows the no-internet dialog. A response containing "404" starts CloudSync.fetch with
 * a LoginCallback, and anything else is logged as a failed login before the dialog is shown.
 */
package com.galvator.galdalia.ui;

import analytics.Analytics;

import app.profile.ProfileFileChecker;

import app.profile2.AppSettings;
import app.profile2.CloudSync;

public final class LoadCallback implements ProfileFileChecker.CheckCallback {
    public final HomeFragmentActivity activity;

    public LoadCallback(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    public final void onResult(String response) {
        if ("#nointernet".equals(response)) {
            Analytics.logEvent("login", "failed", "home");
            if (AppSettings.hasSession() && ProfileFileChecker.hasExpectedFiles()) {
                activity.loadConfig();
                Analytics.logEvent("work", "offline", "home");
            } else {
                activity.showNoInternetDialog();
            }
        } else if (response.contains("404")) {
            CloudSync.fetch(new LoginCallback(this));
        } else {
            Analytics.logEvent("login", "FAILED - " + response, "home");
            activity.showNoInternetDialog();
        }
        // hideLoading runs on every branch, including right after CloudSync.fetch is started.
        activity.hideLoading();
    }
}
