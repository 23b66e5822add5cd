/*
 * Toggles a video player between an inline view and fullscreen. The shared fullscreen flag in
 * PlayerHolder chooses the branch: each branch swaps the button icon, changes the system UI flags
 * and screen orientation, resizes the player view, then flips the flag so the next tap takes the
 * other branch.
 */
package app.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvator.galdalia.R;

import colors.ColorResolver;

public final class FullscreenClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ImageView fullscreenButton;
    public final PlayerHolder playerHolder;

    public FullscreenClickListener(PlayerHolder playerHolder, ImageView fullscreenButton, Activity activity) {
        this.playerHolder = playerHolder;
        this.fullscreenButton = fullscreenButton;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayerHolder playerHolder2 = playerHolder;
        // Leaving fullscreen clears all system UI flags and lets the orientation follow the device
        // again.
        if (playerHolder2.fullscreen) {
            fullscreenButton.setImageDrawable(ColorResolver.getDrawable(R.drawable.ic_fullscreen_24));
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            // The cast works only while the player view sits in a ConstraintLayout; any other
            // parent throws a ClassCastException here.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerHolder2.playerView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The inline height is 200 dp in pixels: on a density of 2.0 the view is 400 px tall.
            layoutParams.height = (int) (ColorResolver.getResources().getDisplayMetrics().density * 200.0f);
            playerHolder2.playerView.setLayoutParams(layoutParams);
            playerHolder2.fullscreen = false;
            return;
        }
        fullscreenButton.setImageDrawable(ColorResolver.getDrawable(R.drawable.ic_fullscreen_exit_24));
        // Entering fullscreen forces landscape and makes the player fill its parent in both
        // directions.
        activity.getWindow().getDecorView().setSystemUiVisibility(4102);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) playerHolder2.playerView.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerHolder2.playerView.setLayoutParams(layoutParams2);
        playerHolder2.fullscreen = true;
    }
}
