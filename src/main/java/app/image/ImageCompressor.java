/*
 * Writes a downscaled JPEG copy of an image file into a Compressor folder under the app cache
 * directory and returns that copy's File. compress2 derives the output name from the source name,
 * then hands decoding, fitting to maxWidth by maxHeight and EXIF rotation to
 * BitmapDecoder.decodeSampled before compressing at the configured quality.
 */
package app.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressor {

    /**
     * Fitting bounds passed to the decoder; compress2 copies these and quality once at its start,
     * so changes made during a call do not affect it.
     */
    public float maxHeight = 816.0f;
    public float maxWidth = 612.0f;
    public final String cacheDir;
    public final Context context;
    public int quality = 80;
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final Bitmap.Config config = Bitmap.Config.ARGB_8888;

    public ImageCompressor(Context context) {
        this.context = context;
        this.cacheDir = context.getCacheDir().getPath() + File.separator + "Compressor";
    }

    public final File compress2(File imageFile) {
        Uri imageUri = Uri.fromFile(imageFile);
        float maxWidth = this.maxWidth;
        float maxHeight = this.maxHeight;
        Bitmap.Config config = this.config;
        int quality = this.quality;
        Bitmap.CompressFormat format = this.format;
        Context context = this.context;
        // The format's enum name lowercased becomes the output extension, so JPEG gives .jpeg.
        String extension = format.name().toLowerCase();
        String str = this.cacheDir;
        File parentFile = new File(str);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        StringBuilder baseBuilder = new StringBuilder();
        baseBuilder.append(parentFile.getAbsolutePath());
        baseBuilder.append(File.separator);
        String fullPath = baseBuilder.toString();
        String fileName = null;
        // For content Uris the provider's display name is preferred; a query failure or missing
        // column leaves the name null so the path-based name below is used.
        if (imageUri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(imageUri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fileName = null;
                } finally {
                    cursor.close();
                }
            }
        }
        if (fileName == null) {
            fileName = imageUri.getPath();
            int cut = fileName.lastIndexOf(File.separator);
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        // Only the last extension is removed, so IMG_1.png becomes IMG_1 and the output is
        // IMG_1.jpeg; sources sharing a base name map to the same output file and overwrite it.
        int dot = fileName.lastIndexOf(".");
        String name;
        if (dot != -1) {
            String name2 = fileName.substring(0, dot);
            name = fileName.substring(dot);
            fileName = name2;
        }
        String str2 = fullPath + fileName + "." + extension;
        FileOutputStream out = null;
        try {
            // The output stream is opened before decoding, so when decodeSampled returns null the
            // file is left empty; the returned File names this path in every case, even if it
            // could not be created.
            out = new FileOutputStream(str2);
            Bitmap decodeSampled = BitmapDecoder.decodeSampled(context, imageUri, maxWidth, maxHeight, config);
            Bitmap.CompressFormat compressFormat = format;
            if (decodeSampled != null) {
                decodeSampled.compress(compressFormat, quality, out);
            }
        } catch (FileNotFoundException e3) {
            e3.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e5) {
                    // ignored
                }
            }
        }
        File replaceFile = new File(str2);
        return replaceFile;
    }
}
