// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/-core): no Facebook sign-in here;
// a login always ends as cancelled.
package com.facebook.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A user's profile picture; with no Facebook here it shows the blank placeholder. */
public class ProfilePictureView extends FrameLayout {
    private final ImageView image;
    private String profileId;

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshImage(true);
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
        refreshImage(true);
    }

    /** Shows the picture of profileId; none can be fetched, so the blank placeholder. */
    public void refreshImage(boolean force) {
        image.setImageDrawable(null);
        image.setBackgroundColor(Color.LTGRAY);
    }
}
