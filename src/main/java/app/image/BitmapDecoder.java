/*
 * Decodes an image referenced by a Uri into a bitmap no larger than the given bounds, keeping its
 * aspect ratio and applying the EXIF rotation. The single method resolves a file path, reads the
 * source dimensions without decoding pixels, derives a target size and a subsample factor, decodes
 * at that factor, then stretches the result onto a bitmap of exactly the target size. Decode and
 * allocation failures return null instead of throwing.
 */
package app.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapDecoder {
    /**
     * maxWidth and maxHeight must be positive, since they divide each other and the source sizes;
     * an unreadable EXIF block only skips the rotation step.
     */
    public static Bitmap decodeSampled(Context context, Uri imageUri, float maxWidth, float maxHeight, Bitmap.Config config) {
        String filePath;
        Cursor cursor = context.getContentResolver().query(imageUri, null, null, null, null);
        if (cursor == null) {
            filePath = imageUri.getPath();
        } else {
            int index = cursor.getColumnIndex("_data");
            // Prefers the provider's _data column as the file path; a cursor with no rows or no
            // such column falls back to the Uri path, as a null cursor does above.
            filePath = cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : imageUri.getPath();
            cursor.close();
        }
        // First pass only reads the image bounds
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            // Reads the bounds again through a stream; open or close failures are only logged and
            // leave the option sizes as they were.
            try {
                InputStream is = new FileInputStream(filePath);
                BitmapFactory.decodeStream(is, null, options);
                is.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        // Negative sizes mean the bounds could not be read, so the whole image is decoded just to
        // get its width and height; if that also fails there is nothing to return.
        if (outWidth < 0 || outHeight < 0) {
            Bitmap bitmapTemp = BitmapFactory.decodeFile(filePath);
            if (bitmapTemp == null) {
                return null;
            }
            outWidth = bitmapTemp.getWidth();
            outHeight = bitmapTemp.getHeight();
        }
        float imgRatio = (float) outWidth / (float) outHeight;
        float maxRatio = maxWidth / maxHeight;
        // Fit the target size into the maximum bounds, keeping the aspect ratio
        if (outHeight > maxHeight || outWidth > maxWidth) {
            // A relatively taller image is fitted by height, a wider one by width. For a 4000x3000
            // source and 612x816 bounds, imgRatio 1.33 exceeds maxRatio 0.75, so outHeight becomes
            // 612/4000*3000 = 459 and outWidth 612; an exact ratio match takes both bounds. Images
            // already within bounds keep their own size.
            if (imgRatio < maxRatio) {
                outWidth = (int) ((maxHeight / (float) outHeight) * (float) outWidth);
                outHeight = (int) maxHeight;
            } else {
                if (imgRatio > maxRatio) {
                    outHeight = (int) ((maxWidth / (float) outWidth) * (float) outHeight);
                } else {
                    outHeight = (int) maxHeight;
                }
                outWidth = (int) maxWidth;
            }
        }
        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;
        int sampleSize;
        if (srcHeight <= outHeight && srcWidth <= outWidth) {
            sampleSize = 1;
        } else {
            // Rounds each source-to-target ratio and keeps the smaller one, so the decoded image
            // stays about as large as the target on the tighter side. For 4000x3000 into 612x459,
            // both ratios round 6.54 to 7.
            sampleSize = Math.round((float) srcHeight / outHeight);
            int widthRatio = Math.round((float) srcWidth / outWidth);
            if (sampleSize >= widthRatio) {
                sampleSize = widthRatio;
            }
        }
        float totalPixels = (float) (srcWidth * srcHeight);
        float totalPixelsCap = (float) (outWidth * outHeight * 2);
        // Raises the factor until the sampled pixel count is at most twice the target area; with
        // factor 7 the example gives 12,000,000/49 ≈ 244,898, below the cap 612*459*2 = 561,816,
        // so 7 stays.
        while (totalPixels / (sampleSize * sampleSize) > totalPixelsCap) {
            sampleSize++;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        // An OutOfMemoryError during the full decode is logged and leaves bitmap null, which ends
        // in a null result below.
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap == null) {
                try {
                    InputStream is = new FileInputStream(filePath);
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                    is.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(outWidth, outHeight, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (bitmap == null || scaledBitmap == null) {
            return null;
        }

        // After the sampled decode, options.outWidth and options.outHeight hold the decoded
        // bitmap's size, so these factors stretch it to exactly the target size.
        float scale_x = (float) outWidth / options.outWidth;
        float scale_y = (float) outHeight / options.outHeight;
        Matrix matrix = new Matrix();
        matrix.setScale(scale_x, scale_y, 0.0f, 0.0f);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint(2));

        // Apply the rotation stored in the EXIF data
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // Other orientations, including a missing tag, leave the image unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix2 = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix2.postRotate(90.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix2.postRotate(180.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix2.postRotate(270.0f);
            }
            // With no matching orientation the matrix is identity and the bitmap is copied
            // unchanged; a 90 or 270 degree turn swaps its width and height.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix2, true);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return scaledBitmap;

    }
}
