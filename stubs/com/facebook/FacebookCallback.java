// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/-core): no Facebook sign-in here;
// a login always ends as cancelled.
package com.facebook;

/** The outcome of a login. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
