/*
 * Logs the user out through the stored LoginManager when a dialog button is clicked, whichever
 * button it is. The call runs under CrashGuard, keyed on LoginButton.LoginClickListener.
 */
package app.social;

import android.content.DialogInterface;

import com.facebook.login.widget.LoginButton;

import crashguard.CrashGuard;

import checks.Checks;

import com.facebook.login.LoginManager;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public final LoginManager loginManager;

    public LogoutClickListener(LoginManager loginController) {
        this.loginManager = loginController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LoginManager loginController = this.loginManager;
        // The guard key is LoginButton.LoginClickListener's class rather than this class, so this
        // listener shares that class's crash state.
        Class<LoginButton.LoginClickListener> cls = LoginButton.LoginClickListener.class;
        if (!CrashGuard.isCrashing(cls)) {
            try {
                // The captured manager is checked before logOut(), and anything thrown by the
                // check or by logOut goes to handleThrowable.
                Checks.requireParam(loginController, "$loginManager");
                loginController.logOut();
            } catch (Throwable th) {
                CrashGuard.handleThrowable(cls, th);
            }
        }
    }
}
