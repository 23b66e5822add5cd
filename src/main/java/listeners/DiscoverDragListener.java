/*
 * Finishes the Discover activity once its drag-to-close view reports that it has closed; the
 * drag-start and drag-progress callbacks do nothing.
 */
package listeners;

import com.davidmiguel.dragtoclose.DragListener;
import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;

/**
 * Closes the Discover screen once its sheet has been dragged away.
 */
public final class DiscoverDragListener implements DragListener {
    public final DiscoverRecordingActivity activity;

    public DiscoverDragListener(DiscoverRecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartDraggingView() {
    }

    @Override
    public void onDraggingView(float offset) {
    }

    @Override
    public void onViewClosed() {
        // Only the view's closed event ends the screen; dragging partway and letting go leaves it
        // open.
        activity.finish();
    }
}
