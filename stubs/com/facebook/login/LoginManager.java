// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/-core): no Facebook sign-in here;
// a login always ends as cancelled.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

/** Starts logins and logs out. With no Facebook here, every login ends as cancelled. */
public class LoginManager {
    private static LoginManager instance;

    /** Kotlin's companion object, as the SDK's Java callers see it. */
    public static final Companion Companion = new Companion();

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> cb = callback;
        if (cb != null) new Handler(Looper.getMainLooper()).post(cb::onCancel);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public LoginManager getInstance() {
            return LoginManager.getInstance();
        }
    }
}
