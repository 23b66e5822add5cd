package app.social;

import functions.ValueProvider;

import kotlinsupport.LambdaBase;

import login.LoginController;

/**
 * Shared instance; every call returns whatever LoginController.Companion.getInstance() gives.
 */
public final class LoginManagerFactory extends LambdaBase implements ValueProvider {
    public static final LoginManagerFactory INSTANCE = new LoginManagerFactory();

    public LoginManagerFactory() {
        super(0);
    }

    @Override
    public final Object getLoginManager() {
        return LoginController.Companion.getInstance();
    }
}
