/*
 * Click handler that opens CropImageActivity for a square crop, with guidelines on and the aspect
 * ratio fixed at 1:1; unlike AvatarChangeListener, it neither checks storage permission nor logs
 * an event.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropAvatarListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public CropAvatarListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        options.fixAspectRatio = true;
        options.validate();
        options.validate();
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        // The options are wrapped in a nested bundle under CROP_IMAGE_EXTRA_BUNDLE, next to a null
        // CROP_IMAGE_EXTRA_SOURCE entry, in the same layout AvatarChangeListener builds.
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // CropImage's request code is shared, so both launches return through the same result path.
        activity.startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }
}
