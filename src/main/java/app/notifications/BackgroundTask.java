/*
 * Runnable that deletes NotificationStore.directory and then passes the same path to
 * StorageFolders.ensureDir, printing any exception rather than throwing it.
 */
package app.notifications;

import com.google.android.gms.internal.firebase_auth_api.StorageFolders;

import app.notification.NotificationStore;
import files.FileUtils;

public final class BackgroundTask implements Runnable {



    @Override
    public final void run() {
        try {
            FileUtils.deleteDirectory(NotificationStore.directory);
            StorageFolders.ensureDir(NotificationStore.directory);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
