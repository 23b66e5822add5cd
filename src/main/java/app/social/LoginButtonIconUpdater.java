/*
 * Responds to a token or license callback by refreshing the login button's text, then setting the
 * button's icon as its left compound drawable, with no drawables on the other three sides. The
 * icon step is wrapped in CrashGuard, keyed on the button instance.
 */
package app.social;

import account.LicenseState;
import account.TokenWatcher;

import com.facebook.login.widget.LoginButton;
import com.galvator.galdalia.R;

import crashguard.CrashGuard;

import androidx.core.content.ContextCompat;

public final class LoginButtonIconUpdater extends TokenWatcher {
    public final LoginButton button;

    public LoginButtonIconUpdater(LoginButton loginButton) {
        this.button = loginButton;
    }

    /**
     * licenseState is unused. setButtonText() runs outside the guard, so anything it throws reaches the
     * caller.
     */
    @Override
    public final void applyIcon(LicenseState licenseState) {
        LoginButton loginButton = this.button;
        loginButton.setButtonText();
        // When CrashGuard reports this button as crashing, the icon step is skipped but the text
        // refresh above has already run.
        if (!CrashGuard.isCrashing(loginButton)) {
            try {
                loginButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(loginButton.getContext(), R.drawable.com_facebook_button_icon), null, null, null);
            } catch (Throwable th) {
                CrashGuard.handleThrowable(loginButton, th);
            }
        }
    }
}
