/*
 * Tells the scrolling activity whenever its list is touched, without taking the touch away from
 * the list.
 */
package app.evrenex;

import android.view.MotionEvent;
import android.view.View;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;

// ====================================================================================================
public final class CommonScrollingTouchListener implements View.OnTouchListener
{
    public final CommonScrollingActivity activity;

    public CommonScrollingTouchListener(CommonScrollingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        activity.onListTouched();
        // Returning false leaves the event unconsumed, so the view still scrolls and handles taps.
        return false;
    }
}
