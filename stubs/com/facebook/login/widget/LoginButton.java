// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/-core): no Facebook sign-in here;
// a login always ends as cancelled.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.FacebookButtonBase;
import com.facebook.login.LoginManager;
import com.galvator.galdalia.R;

import java.util.Collections;

/** "Continue with Facebook" / "Log out": a tap logs out, or starts a login (which ends as cancelled). */
public class LoginButton extends FacebookButtonBase {
    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new LoginClickListener());
        setButtonText();
    }

    /** Shows log in or log out, by whether a user is signed in. */
    public void setButtonText() {
        setText(AccessToken.getCurrentAccessToken() != null ? R.string.com_facebook_loginview_log_out_button
                : R.string.com_facebook_loginview_log_in_button_continue);
    }

    public class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
                setButtonText();
            } else {
                LoginManager.getInstance().logIn(getActivity(), Collections.<String>emptyList());
            }
        }
    }
}
