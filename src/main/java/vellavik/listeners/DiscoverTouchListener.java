/*
 * Consumes every move event on the view it is attached to and lets all other touch actions pass
 * through.
 */
package vellavik.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class DiscoverTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
