/*
 * Subclasses react to Facebook profile changes. They call startTracking once to register a local
 * broadcast receiver for the SDK's profile-changed action. Each broadcast then reads the current
 * profile and passes it to onProfileLoaded.
 */
package account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galvator.libs.FrameworkApplication;

/** Follows the current Facebook profile: onProfileLoaded runs whenever the SDK reports a new one. */
public abstract class ProfileChangeTracker {
    public static final String ACTION_CURRENT_PROFILE_CHANGED = "com.facebook.sdk.ACTION_CURRENT_PROFILE_CHANGED";

    /**
     * Fetched when the tracker is constructed, so the application context must already exist by
     * then.
     */
    public final LocalBroadcastManager broadcastManager =
            LocalBroadcastManager.getInstance(FrameworkApplication.getContext());
    public final Receiver receiver = new Receiver();
    /**
     * Guards startTracking so that repeated calls register the receiver only once.
     */
    public boolean tracking;

    /**
     * Receives null when nobody is signed in. LocalBroadcastManager delivers this on the main
     * thread.
     */
    public abstract void onProfileLoaded(AccountHolder accountHolder);

    public void startTracking() {
        if (tracking) return;
        broadcastManager.registerReceiver(receiver, new IntentFilter(ACTION_CURRENT_PROFILE_CHANGED));
        tracking = true;
    }

    public final class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The profile is read from the SDK's current state rather than from the intent's
            // extras.
            onProfileLoaded(AccountHolder.getCurrent());
        }
    }
}
