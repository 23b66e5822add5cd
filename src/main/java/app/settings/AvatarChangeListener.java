/*
 * Click handler that checks storage permission, logs an avatar change event and starts
 * CropImageActivity with square crop options packed in a nested bundle.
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

import analytics.Analytics;
import app.permissions.PermissionHelper;

/**
 * Launches the image cropper for a new avatar; the result returns with CropImage's request code.
 */
public final class AvatarChangeListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public AvatarChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When storage permission is missing the popup is shown, but the method does not return,
        // so the event is still logged and the cropper still starts.
        if (!PermissionHelper.hasStoragePermission()) {
            PermissionHelper.showPermissionPopup(activity);
        }
        Analytics.logEvent("change", "avatar", "settings");
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        // An X and Y of 1, with fixAspectRatio true, keep the crop frame square.
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        options.fixAspectRatio = true;
        options.validate();
        options.validate();
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // The options travel inside a bundle stored under CROP_IMAGE_EXTRA_BUNDLE, next to a null
        // source entry.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        activity.startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }
}
