// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/-core): no Facebook sign-in here;
// a login always ends as cancelled.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
