/*
 * Works with per-session SharedPreferences files: it builds a file name from a session id and
 * empties a given preferences file key by key.
 */
package auth.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper class for accessing and clearing the per-session browser sign-in preferences.
 */
public final class SessionPreferences {
    public static final SessionPreferences instance = new SessionPreferences();


    public static void clearPreferences(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        // Every key present when getAll is read is removed through a single editor, and apply then
        // writes the change asynchronously.
        for (String key : preferences.getAll().keySet()) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static final SharedPreferences getSessionPreferences(Context context, String sessionId) {
        // The session id is appended to a fixed prefix, so for example "abc" yields a file ending
        // in ".abc" and each session gets its own file.
        String preferencesName =
                String.format("com.google.firebase.auth.internal.browserSignInSessionStore.%s", sessionId);
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }
}
