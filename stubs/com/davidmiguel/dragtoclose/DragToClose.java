// Stand-in for drag-to-close (com.davidmiguel:drag-to-close), which no registry serves here.
package com.davidmiguel.dragtoclose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A container the user drags down to close: let go past a third of its height it slides out and
 * tells the listener; let go earlier it slides back. show() slides it in from the bottom.
 */
public class DragToClose extends FrameLayout {
    private static final long ANIMATION_MS = 200;

    private DragListener listener;
    private float downY;
    private boolean dragging;

    public DragToClose(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(DragListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        post(() -> {
            setTranslationY(getHeight());
            animate().translationY(0).setDuration(ANIMATION_MS).start();
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && ev.getRawY() - downY > getResources().getDisplayMetrics().density * 16) {
            dragging = true;
            if (listener != null) listener.onStartDraggingView();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = Math.max(0, ev.getRawY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(dy);
                if (listener != null && getHeight() > 0) listener.onDraggingView(dy / getHeight());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dy > getHeight() / 3f) {
                    animate().translationY(getHeight()).setDuration(ANIMATION_MS).withEndAction(() -> {
                        if (listener != null) listener.onViewClosed();
                    }).start();
                } else {
                    animate().translationY(0).setDuration(ANIMATION_MS).start();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
