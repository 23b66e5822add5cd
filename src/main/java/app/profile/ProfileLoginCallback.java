/*
 * Handles the JSON reply of a login request. A reply with an error, or without a token, sends
 * error text to the load callback. A good reply stores the token and user id in ConfigStore, then
 * has the home activity either load its config or show the no-internet dialog. A failed request is
 * sent again, and the error is reported.
 */
package app.profile;

import app.profile2.AppSettings;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.LoadCallback;

import http.HttpRequest;
import error.HttpError;
import listeners.JsonResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import config.ConfigStore;
import reporting.ErrorReporter;

public final class ProfileLoginCallback implements JsonResponseListener {

    public final HttpRequest.RequestBuilder2 request;
    /**
     * Declared as CheckCallback, but the constructor only accepts a LoadCallback, which is why the
     * casts below hold.
     */
    public final ProfileFileChecker.CheckCallback listener;

    public ProfileLoginCallback(LoadCallback listener, HttpRequest.RequestBuilder2 request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void onResponse(JSONObject response) {
        String errText;
        ProfileFileChecker.CheckCallback listener = this.listener;

        response.toString();
        try {
            if (response.has("error") || !response.has("token")) {
                if (listener != null) {
                    // getInt throws JSONException when there is no error key, as in a reply
                    // missing only the token. The catch below then passes that exception's message
                    // instead.
                    errText = ((response.getInt("error")) + "");
                    ((LoadCallback) listener).onResult(errText);
                }
                return;
            }
            // The token and the user id are stored before any listener callback runs.
            ConfigStore.save(response.getString("token"), "bbh");
            // optString falls back to the user id AppSettings already holds when the reply has no
            // userid.
            ConfigStore.save(response.optString("userid", AppSettings.getUserId()), "bj");
            if (listener != null) {
                LoadCallback loadCallback = (LoadCallback) listener;
                // The branch depends on AppSettings.isLoggedIn, read after the saves above, not on
                // the reply itself.
                boolean loggedIn = AppSettings.isLoggedIn();
                HomeFragmentActivity homeFragmentActivity = loadCallback.activity;
                if (loggedIn) {
                    homeFragmentActivity.loadConfig();
                    Analytics.logEvent("login", "success", "home");
                } else {
                    homeFragmentActivity.showNoInternetDialog();
                }
            }
        } catch (JSONException e) {

            e.getMessage();
            if (listener != null) {
                errText = e.getMessage();
                ((LoadCallback) listener).onResult(errText);
            }
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(HttpError error) {
        // The same request builder is sent again in a new HttpRequest before the error is reported
        // and passed on, so each failure starts another attempt.
        new HttpRequest<>(this.request).execute();
        ErrorReporter.report(error);
        error.getMessage();
        ProfileFileChecker.CheckCallback listener = this.listener;
        if (listener != null) {
            ((LoadCallback) listener).onResult(error.getMessage());
        }
    }
}
