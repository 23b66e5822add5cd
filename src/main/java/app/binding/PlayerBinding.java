/*
 * Keeps the app promotion dialog's views in final public fields filled once by the constructor.
 * Text views cover the title, name, description and the close and download buttons, and image
 * views cover the icon and picture. There is also a never-show-again CheckBox and ExoPlayer's
 * StyledPlayerView for the video.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Views of the app promotion dialog (layout iha). videoContainer is the "watch video" button,
 * playerView the video it starts.
 */
public final class PlayerBinding {
    public final ConstraintLayout rootView;
    public final TextView closeButton;
    public final TextView descriptionView;
    public final TextView downloadButton;
    public final ImageView iconView;
    public final TextView nameView;
    public final CheckBox neverShowAgain;
    public final ImageView picView;
    public final TextView titleView;
    public final StyledPlayerView playerView;
    public final TextView videoContainer;

    /**
     * Callers must follow the parameter order, which differs from the field order. closeButton,
     * descriptionView and downloadButton are adjacent TextViews, so a swap among them compiles
     * silently.
     */
    public PlayerBinding(ConstraintLayout rootView, View botDivider, TextView closeButton, TextView descriptionView,
                         TextView downloadButton, ImageView iconView, TextView nameView, CheckBox neverShowAgain,
                         ImageView picView, TextView titleView, View topDivider, StyledPlayerView playerView,
                         TextView videoContainer) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.descriptionView = descriptionView;
        this.downloadButton = downloadButton;
        this.iconView = iconView;
        this.nameView = nameView;
        this.neverShowAgain = neverShowAgain;
        this.picView = picView;
        this.titleView = titleView;
        this.playerView = playerView;
        this.videoContainer = videoContainer;
    }
}
