// Stand-in for drag-to-close (com.davidmiguel:drag-to-close), which no registry serves here.
package com.davidmiguel.dragtoclose;

/** Told while the view is dragged and when it was dragged closed. */
public interface DragListener {
    void onStartDraggingView();

    void onDraggingView(float offset);

    void onViewClosed();
}
