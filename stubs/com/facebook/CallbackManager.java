// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/-core): no Facebook sign-in here;
// a login always ends as cancelled.
package com.facebook;

import android.content.Intent;

/** Hands activity results of Facebook screens to the callbacks; none are ever started here. */
public interface CallbackManager {
    /** True when the result belonged to a Facebook screen. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
