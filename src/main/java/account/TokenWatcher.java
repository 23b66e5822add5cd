/*
 * Subclasses get the current login state every time the Facebook SDK broadcasts a token change.
 * Each constructor call registers its own receiver, which calls applyIcon with the current
 * LicenseState.
 */
package account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galvator.libs.FrameworkApplication;

/** Follows the current login token from creation on: applyIcon runs whenever the SDK reports a new one. */
public abstract class TokenWatcher {
    public static final String ACTION_CURRENT_ACCESS_TOKEN_CHANGED = "com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED";

    /**
     * The registration needs FrameworkApplication's context to exist before any subclass is
     * constructed.
     */
    public TokenWatcher() {
        LocalBroadcastManager.getInstance(FrameworkApplication.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                applyIcon(LicenseState.Companion.getCurrent());
            }
        }, new IntentFilter(ACTION_CURRENT_ACCESS_TOKEN_CHANGED));
    }

    /**
     * Gets null when there is no current token. LocalBroadcastManager delivers it on the main
     * thread.
     */
    public abstract void applyIcon(LicenseState licenseState);
}
