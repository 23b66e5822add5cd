package app.runnables;

import android.net.Uri;

import app.settings2.SettingsFragment;

/** 4: shows the stored avatar image on the settings screen, when the Uri names a file. */
public final class PostRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Uri uri;

    public PostRunnable(Object target, int kind, Uri uri) {
        this.target = target;
        this.kind = kind;
        this.uri = uri;
    }

    @Override
    public void run() {
        SettingsFragment settingsFragment = (SettingsFragment) target;
        if (uri.toString().contains(".") && uri.toString().length() > 4) {
            settingsFragment.binding.componentUserInfo.imgSettingsUserAvatar.setImageURI(uri);
        }
    }
}
