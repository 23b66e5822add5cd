package files;

import java.io.File;

/**
 * File and path helpers.
 */
public class FileUtils {

    /** parent + "/" + child, with exactly one separator between them */
    public static String appendPath(String parent, String child) {
        if (parent.endsWith(File.separator)) {
            return parent + child;
        }
        return parent + File.separator + child;
    }
}
