package app.notifications;

import com.google.android.gms.internal.firebase_auth_api.e1_2;

import app.notification.NotificationStore;
import files.FileUtils;

/**
 * Deletes the notification store directory off the main thread. Any failure is only printed.
 */
public final class BackgroundTask implements Runnable {



    @Override
    public final void run() {
        try {
            FileUtils.deleteDirectory(NotificationStore.directory);
            e1_2.a(NotificationStore.directory);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
