/*
 * Copies the content behind a picked URI into a file under the storage root, then records that
 * file's URI under config key "ak". Any failure, a null stream included, is printed and swallowed,
 * so the key keeps its earlier value.
 */
package tasks;

import android.net.Uri;

import com.galvator.libs.FrameworkApplication;
import com.google.android.gms.internal.firebase_auth_api.StorageFolders;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import config.ConfigStore;
import files.FileUtils;

/** 4: copies a picked picture to the profile's avatar.jpg and stores it as the avatar ("ak"). Runs off the main thread. */
public final class UriTask implements Runnable {
    public final Uri uri;
    public final int kind;
    public final String name;

    public UriTask(Uri uri, int kind, String name) {
        this.uri = uri;
        this.kind = kind;
        this.name = name;
    }

    @Override
    public void run() {
        // An empty name falls back to avatar.jpg.
        File avatar = new File(FileUtils.appendPath(StorageFolders.rootPath(), name.isEmpty() ? "avatar.jpg" : name));
        try (InputStream in = FrameworkApplication.getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(avatar)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; the loop also stops on 0, which a blocking stream
            // gives only for an empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            // Reached only after the whole copy, so a failed copy never updates the key.
            ConfigStore.put(Uri.fromFile(avatar).toString(), "ak");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
