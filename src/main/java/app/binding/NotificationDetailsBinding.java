/*
 * Keeps the in-app notification dialog's views in final public fields set once by the constructor;
 * close and image are ImageViews and the other four children are TextViews.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the notification_details layout (the in-app notification dialog).
 */
public final class NotificationDetailsBinding {
    public final ConstraintLayout root;
    public final ImageView close;
    public final TextView details;
    public final ImageView image;
    public final TextView reason;
    public final TextView title;
    public final TextView tryIt;

    /**
     * Arguments are stored as given, in field order, with no lookup or null check.
     */
    public NotificationDetailsBinding(ConstraintLayout root, ImageView close, TextView details, ImageView image,
            TextView reason, TextView title, TextView tryIt) {
        this.root = root;
        this.close = close;
        this.details = details;
        this.image = image;
        this.reason = reason;
        this.title = title;
        this.tryIt = tryIt;
    }
}
