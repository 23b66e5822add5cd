/*
 * Continues the login for LoadCallback after CloudSync.fetch, reaching the activity through
 * loadCallback.activity. On submission it loads the config when a session and the expected profile
 * files exist, and shows the no-internet dialog when offline. Otherwise it calls checkLogin again,
 * which starts a new round through LoadCallback. A message leads to loadConfig or the dialog, and
 * a JSON result is ignored.
 */
package com.galvator.galdalia.ui;

import analytics.Analytics;

import app.profile.ProfileFileChecker;

import network.NetworkUtils;

import app.profile2.AppSettings;
import app.profile2.CloudSync;

import org.json.JSONObject;

public final class LoginCallback implements CloudSync.SessionListener {
    public final LoadCallback loadCallback;

    public LoginCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onSubmitted() {
        if (AppSettings.hasSession() && ProfileFileChecker.hasExpectedFiles()) {
            loadCallback.activity.loadConfig();
        } else if (!NetworkUtils.isConnected()) {
            loadCallback.activity.showNoInternetDialog();
        } else {
            // Here the device is online but the session or files are missing, so the whole login
            // check starts over and shows the loading overlay again.
            loadCallback.activity.checkLogin();
        }
    }

    @Override
    public final void onMessage(String result) {
        // Unlike onSubmitted, a message never retries the login: without a session and the
        // expected files it shows the no-internet dialog, even when online.
        if (AppSettings.hasSession() && ProfileFileChecker.hasExpectedFiles()) {
            loadCallback.activity.loadConfig();
            Analytics.logEvent("login", "continue", "home");
        } else {
            loadCallback.activity.showNoInternetDialog();
        }
    }

    @Override
    public final void onResult(JSONObject result) {
    }
}
