/*
 * Reports whether the sync cache directory holds exactly five files accepted by the JSON file
 * filter. A missing directory, a null listing or any exception yields false.
 */
package app.profile;

import app.loader.JsonFileFilter;
import app.loader.SyncManager;
import files.FileUtils;

import java.io.File;

public final class ProfileFileChecker {

    public static boolean hasExpectedFiles() {
        boolean flag = false;
        if (FileUtils.exists(SyncManager.cacheDir())) {
            try {
                final String[] list = new File(SyncManager.cacheDir()).list(new JsonFileFilter());
                // list() gives null when the path can't be listed as a directory, so that case
                // counts as not ready.
                if (list != null && list.length == 5) {
                    flag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    public interface CheckCallback {}
}
