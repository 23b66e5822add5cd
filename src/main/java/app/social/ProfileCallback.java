/*
 * When a profile loads, points the stored ProfilePictureView at that account's id and forces the
 * image to refresh.
 */
package app.social;

import account.AccountHolder;
import account.ProfileChangeTracker;

import com.facebook.login.widget.ProfilePictureView;

public final class ProfileCallback extends ProfileChangeTracker {
    public final ProfilePictureView pictureView;

    public ProfileCallback(ProfilePictureView profilePictureView) {
        this.pictureView = profilePictureView;
    }

    @Override
    public final void onProfileLoaded(AccountHolder accountHolder) {
        String str = null;
        // A null holder leaves the id null, so the view is cleared instead of keeping the previous
        // account's id.
        if (accountHolder != null) {
            str = accountHolder.id;
        }
        ProfilePictureView profilePictureView = this.pictureView;
        profilePictureView.setProfileId(str);
        profilePictureView.refreshImage(true);
    }
}
