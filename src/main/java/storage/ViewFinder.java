package storage;

import java.io.File;

import com.galvator.libs.FrameworkApplication;

import files.FileUtils;

/**
 * Text files by name in the app's private dictionary cache folder: looked-up entries
 * ("word.json") and their translations ("word-vi.json"). exists/read/write/delete are also called
 * fileExists/readFile/writeFile/deleteFile, and saveTranslation is write.
 */
public class ViewFinder {

    private static String path(String name) {
        File dir = new File(FrameworkApplication.getContext().getCacheDir(), "dictionary");
        return FileUtils.appendPath(dir.getAbsolutePath(), name);
    }

    public static boolean exists(String name) {
        return FileUtils.exists(path(name));
    }

    /** the file's text, "" when it cannot be read */
    public static String read(String name) {
        return FileUtils.readText(path(name));
    }

    public static void write(String name, String text) {
        FileUtils.writeText(path(name), text);
    }

    public static void delete(String name) {
        FileUtils.delete(path(name));
    }

    public static void saveTranslation(String name, String text) {
        write(name, text);
    }

    public static boolean fileExists(String name) {
        return exists(name);
    }

    public static String readFile(String name) {
        return read(name);
    }

    public static void writeFile(String name, String text) {
        write(name, text);
    }

    public static void deleteFile(String name) {
        delete(name);
    }
}
