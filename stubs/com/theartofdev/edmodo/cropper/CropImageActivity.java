// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper), which no registry serves here.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick an image (when no source is given), crops its centre to the options' aspect
 * ratio (the whole image when the ratio is not fixed) and returns the crop as a JPEG file in
 * CropImage.CROP_IMAGE_EXTRA_RESULT; failures return CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
 */
public class CropImageActivity extends Activity {
    private static final int MAX_SIDE = 2048;

    private CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        Uri source = null;
        if (bundle != null) {
            bundle.setClassLoader(CropImageOptions.class.getClassLoader());
            source = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
            options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        }
        if (options == null) options = new CropImageOptions();
        if (savedInstanceState != null) return; // the picker's answer comes to onActivityResult
        // With no source, the library's activity may first ask for permission and then offers
        // camera apps alongside the gallery; this stub opens only a content chooser for images.
        if (source == null || Uri.EMPTY.equals(source)) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(pick, null), CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE);
        } else {
            crop(source);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Unlike the library, this stub shows no crop window for the user to move or resize. It crops
     * at once, taking the largest centred window of the fixed ratio, or else the whole image, and
     * it ignores every setting except the aspect ratio.
     */
    private void crop(Uri source) {
        try {
            Bitmap image = decode(source);
            int w = image.getWidth(), h = image.getHeight();
            int cw = w, ch = h;
            if (options.fixAspectRatio) {
                // the largest window of the chosen ratio that fits, centred
                if ((long) w * options.aspectRatioY > (long) h * options.aspectRatioX) {
                    cw = (int) ((long) h * options.aspectRatioX / options.aspectRatioY);
                } else {
                    ch = (int) ((long) w * options.aspectRatioY / options.aspectRatioX);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(image, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
            // This stub always writes the same cache file and overwrites it on each crop, whereas
            // by default the library writes a new temporary file in the cache. The format and
            // quality here are fixed at JPEG and 90, which are the library's defaults rather than
            // settings read from the options.
            File out = new File(getCacheDir(), "cropped.jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            finishWith(RESULT_OK, new CropImage.ActivityResult(source, Uri.fromFile(out), null));
        } catch (Exception e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(source, null, e));
        }
    }

    private Bitmap decode(Uri source) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (bounds.outWidth / (opts.inSampleSize * 2) >= MAX_SIDE || bounds.outHeight / (opts.inSampleSize * 2) >= MAX_SIDE)
            opts.inSampleSize *= 2;
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        }
        if (bitmap == null) throw new IllegalArgumentException("Not an image: " + source);
        return bitmap;
    }

    private void finishWith(int resultCode, CropImage.ActivityResult result) {
        setResult(resultCode, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        finish();
    }
}
