/*
 * Brings back the details screen's bars when the user drags: a move event while the top bar is
 * gone shows it again, reloads the content if its code is "404", and shows the bottom bar if that
 * is hidden too.
 */
package vellavik.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;

import app.profile2.AppSettings;

/**
 * Use in {@link SpeedyDetailsActivity}
 */
public final class DetailsTouchListener implements View.OnTouchListener {
    public final SpeedyDetailsActivity activity;

    public DetailsTouchListener(SpeedyDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            event.getOrientation();
            // Acts only while the top bar is gone; once it is visible, later moves fall through
            // and return false.
            if (activity.binding.topBar.root.getVisibility() == View.GONE) {
                activity.binding.topBar.root.setVisibility(View.VISIBLE);
                if (activity.content.code.equals("404")) {
                    activity.content = activity.loadContent();
                }
                if (activity.binding.bottomBar.getVisibility() == View.GONE) {
                    AppSettings.refresh();
                    activity.showBottomBar(true);
                }
                // Returning true consumes the move that revealed the bars, so the touched view
                // does not also handle it.
                return true;
            }
        }
        return false;
    }
}
