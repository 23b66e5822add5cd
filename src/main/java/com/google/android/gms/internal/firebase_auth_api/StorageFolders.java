package com.google.android.gms.internal.firebase_auth_api;

import com.galvator.libs.FrameworkApplication;

import java.io.File;

/**
 * The app's storage folders (the program's own class, kept under the package the original build
 * gave it): rootPath() is the storage root, ensureDir(dir) makes sure a folder exists,
 * safeFileName(name) makes a name safe to use as a file name.
 */
public class StorageFolders {

    private static StorageFolders instance;

    /** the shared instance, created on first use */
    public static synchronized StorageFolders getInstance() {
        if (instance == null) {
            instance = new StorageFolders();
        }
        return instance;
    }

    /** the storage root: the app's private files folder */
    public static String rootPath() {
        return FrameworkApplication.getContext().getFilesDir().getAbsolutePath();
    }

    /** creates the folder (and its parents) when it does not exist */
    public static void ensureDir(String dir) {
        File folder = new File(dir);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
    }

    /** the name with every character other than letters, digits, '.', '_' and '-' turned into '_' */
    public static String safeFileName(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
