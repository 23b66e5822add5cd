/*
 * Adapts LoginManager.Companion.getInstance() to Kotlin's zero-argument Function0, so it can be
 * passed wherever such a function is expected.
 */
package app.social;

import com.facebook.login.LoginManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared instance; every call returns whatever LoginManager.Companion.getInstance() gives.
 */
public final class LoginManagerFactory extends Lambda implements Function0 {
    public static final LoginManagerFactory INSTANCE = new LoginManagerFactory();

    public LoginManagerFactory() {
        // The 0 is the arity given to Lambda, matching invoke(), which takes no arguments.
        super(0);
    }

    @Override
    public final Object invoke() {
        return LoginManager.Companion.getInstance();
    }
}
