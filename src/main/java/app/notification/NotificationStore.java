/*
 * Persists notification items as files in a notifs folder under the storage root, one per id:
 * id.new while pending and id.nof once shown. save writes the pending file, markShown moves an
 * item to its shown file, isSavedOnly tests for the shown-only state and count reports how many
 * files in the folder pass FilenameFilter2(1).
 */
package app.notification;

import com.google.android.gms.internal.firebase_auth_api.StorageFolders;

import java.io.File;
import java.util.ArrayList;

import app.profile2.FilenameFilter2;
import model.NotificationItem;
import files.FileUtils;
import text.StringBuilderUtils;
import util.StringUtils;

public final class NotificationStore {

    public static final String directory = FileUtils.join(StorageFolders.getInstance().rootPath(), "notifs");
    public static NotificationStore instance;
    public NotificationStore() {
        new ArrayList<NotificationItem>();
        StorageFolders.ensureDir(directory);
        FileUtils.join(directory, "nofs");
    }

    /**
     * Returns 0 when the storage root is missing, when the folder cannot be listed, or when
     * listing throws.
     */
    public static int count() {
        int count = 0;
        if (FileUtils.directoryExists(StorageFolders.getInstance().rootPath())) {
            String[] notifs;
            try {
                notifs = new File(directory).list(new FilenameFilter2(1));
                if (notifs != null) {
                    count = notifs.length;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return count;
    }

    public static NotificationStore getInstance() {
        // Lazily creates the single instance; creating it also makes sure the folder exists.
        if (instance == null) {
            instance = new NotificationStore();
        }
        return instance;
    }

    // True when only the shown (.nof) file exists and no pending (.new) file
    public static boolean isSavedOnly(NotificationItem notificationItem) {
        String oldPath = directory + "/" + notificationItem.notificationId + ".new";
        String basePath = StringBuilderUtils.of(directory, "/").append(notificationItem.notificationId).append(".nof").toString();
        if (FileUtils.fileExists(oldPath) || !FileUtils.fileExists(basePath)) {
            return false;
        }
        return true;
    }

    // Moves the item from its pending (.new) file to its shown (.nof) file
    public static void markShown(NotificationItem notif) {
        if (notif.state == 1) {
            return;
        }
        // The state is set before serializing, so the written .nof text records the shown state; a
        // second call returns early and leaves the files alone.
        notif.state = 1;
        FileUtils.delete(FileUtils.join(directory, StringUtils.concat(new StringBuilder(), notif.notificationId, ".new")));
        FileUtils.writeText(FileUtils.join(directory, notif.notificationId + ".nof"), notif.serialize());
    }

    public static void save(NotificationItem notif) {
        boolean exists;
        String path = directory + "/" + notif.notificationId + ".new";
        boolean existsInPath = FileUtils.fileExists(path);
        if (existsInPath) {
            exists = true;
        } else {
            StringBuilder sb = StringBuilderUtils.of(directory, "/");
            sb.append(notif.notificationId);
            sb.append(".nof");
            if (FileUtils.fileExists(sb.toString())) {
                exists = true;
            } else {
                exists = false;
            }
        }
        // Writes only when neither a .new nor a .nof file exists for the id, so saving an item
        // that is pending or already shown, or saving the same id twice, changes nothing.
        if (!exists) {
            FileUtils.writeText(FileUtils.join(directory, notif.notificationId + ".new"), notif.serialize());
        }
    }

}
