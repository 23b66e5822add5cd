// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper), which no registry serves here.
package com.theartofdev.edmodo.cropper;

/** Only the guideline setting of the cropper's view is used by the app. */
public final class CropImageView {
    private CropImageView() {
    }

    /** When the crop window's guidelines show. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
