package app.runnables;

import android.net.Uri;

import app.reminder.ReminderSlideFragment;
import app.reminder.ReminderTextCallback;
import app.settings2.SettingsFragment;
import threading.MainHandler;
import translator.DataWriter;

/**
 * 3: translates a reminder card's text once the translator is ready, trying again every 300 ms
 * until then. 4: shows the stored avatar image on the settings screen, when the Uri names a file.
 */
public final class PostRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Uri uri;
    public final String text;

    public PostRunnable(Object target, int kind, Uri uri) {
        this.target = target;
        this.kind = kind;
        this.uri = uri;
        this.text = null;
    }

    public PostRunnable(Object target, int kind, String text) {
        this.target = target;
        this.kind = kind;
        this.uri = null;
        this.text = text;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ReminderSlideFragment fragment = (ReminderSlideFragment) target;
            if (DataWriter.ready) {
                DataWriter.process(text, new ReminderTextCallback(fragment, text));
            } else {
                MainHandler.getHandler().postDelayed(this, 300L);
            }
            return;
        }
        SettingsFragment settingsFragment = (SettingsFragment) target;
        if (uri.toString().contains(".") && uri.toString().length() > 4) {
            settingsFragment.binding.componentUserInfo.imgSettingsUserAvatar.setImageURI(uri);
        }
    }
}
