package files;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * File and path helpers. The code calls the same helper under several names: path joining
 * (appendPath, joinPath, combinePath, resolvePath, resolve, join), existence (exists, fileExists,
 * isFile, isLocalFile), folders (dirExists, directoryExists), deleting (delete, deleteFile),
 * size (fileLength, size), text (writeText, write, readText, read). Reading and writing text never
 * throw: a failure is printed, a read then gives "".
 */
public class FileUtils {

    /** parent + "/" + child, with exactly one separator between them */
    public static String appendPath(String parent, String child) {
        if (child.startsWith(File.separator)) {
            child = child.substring(1);
        }
        if (parent.endsWith(File.separator)) {
            return parent + child;
        }
        return parent + File.separator + child;
    }

    public static String joinPath(String parent, String child) {
        return appendPath(parent, child);
    }

    public static String combinePath(String parent, String child) {
        return appendPath(parent, child);
    }

    public static String resolvePath(String parent, String child) {
        return appendPath(parent, child);
    }

    public static String resolve(String parent, String child) {
        return appendPath(parent, child);
    }

    public static String join(String parent, String child) {
        return appendPath(parent, child);
    }

    /** true when a file or folder is at the path */
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFile(String path) {
        return exists(path);
    }

    public static boolean isLocalFile(String path) {
        return exists(path);
    }

    public static boolean dirExists(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean directoryExists(String path) {
        return dirExists(path);
    }

    public static boolean delete(File file) {
        return file != null && file.delete();
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    /** deletes the files directly inside the folder, keeping the folder */
    public static void deleteFiles(String dir) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /** deletes the folder with everything in it */
    public static void deleteDirectory(String dir) {
        deleteTree(new File(dir));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** the size in bytes, 0 when there is no file */
    public static long fileLength(String path) {
        return new File(path).length();
    }

    public static long size(String path) {
        return fileLength(path);
    }

    /** writes the text as UTF-8, replacing the file and creating its folder */
    public static void writeText(String path, String text) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void write(String path, String text) {
        writeText(path, text);
    }

    /** the file's UTF-8 text, "" when it cannot be read */
    public static String readText(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String read(String path) {
        return readText(path);
    }

    /** the file's lines in the named charset, empty when it cannot be read */
    public static ArrayList<String> readLines(String path, String charsetName) {
        try {
            return new ArrayList<>(Files.readAllLines(new File(path).toPath(), Charset.forName(charsetName)));
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** copies the content behind the Uri into a file of the app's cache folder */
    public static File copyToCache(Context context, Uri uri) throws IOException {
        String name = uri.getLastPathSegment();
        File file = new File(context.getCacheDir(), name == null ? "shared" : new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** the file a file:// Uri names, or a cached copy of any other content */
    public static File getFile(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        return copyToCache(context, uri);
    }
}
