/*
 * Ties an ImageLoader.Callback to one ProfilePictureView, held in a final field set at
 * construction.
 */
package app.social;

import com.facebook.login.widget.ProfilePictureView;

import fbinternal.ImageLoader;

public final class ProfilePictureListener implements ImageLoader.Callback {
    public final ProfilePictureView pictureView;

    public ProfilePictureListener(ProfilePictureView profilePictureView) {
        this.pictureView = profilePictureView;
    }
}
