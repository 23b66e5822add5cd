/*
 * Records a Status (code, message and wall-clock time in milliseconds) in a private
 * SharedPreferences file, and clears that same file through SessionPreferences.
 */
package auth.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.Preconditions;

public final class ProcessDeathHelper {

    public static final ProcessDeathHelper instance = new ProcessDeathHelper();
    public final SessionPreferences store;

    /**
     * The constructor also creates the shared AuthSettings instance when none exists yet.
     */
    public ProcessDeathHelper() {
        SessionPreferences clearer = SessionPreferences.instance;
        // Make sure the shared settings instance exists.
        if (AuthSettings.instance == null) {
            AuthSettings.instance = new AuthSettings();
        }
        this.store = clearer;
    }

    public static void saveStatus(Context context, Status status) {
        // commit writes synchronously, so the status is on disk by the time this returns.
        SharedPreferences.Editor editor = context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", Context.MODE_PRIVATE).edit();
        editor.putInt("statusCode", status.getStatusCode());
        editor.putString("statusMessage", status.getStatusMessage());
        editor.putLong("timestamp", System.currentTimeMillis());
        editor.commit();
    }

    public final void clearStatus(Context context) {
        Preconditions.checkNotNull(context);
        // The file name matches the one saveStatus writes to, so clearing removes exactly the
        // saved status fields.
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", Context.MODE_PRIVATE);
        SessionPreferences.clearPreferences(prefs);
    }

}
