/*
 * Runnable that shows the given URI in the settings avatar view, skipping URIs that fail a simple
 * shape check.
 */
package app.settings;

import android.net.Uri;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

public final class AvatarImageRunnable implements Runnable {
    public final SettingsActivity activity;
    public final Uri uri;

    public AvatarImageRunnable(SettingsActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void run() {
        // The URI text must contain a dot and be longer than four characters: "a.png" passes,
        // "x.jp" does not.
        if (uri.toString().contains(".") && uri.toString().length() > 4) {
            activity.avatarImage.setImageURI(uri);
        }
    }
}
