/*
 * A layout listener that moves the popup window held in d_2's E whenever the view's size changes
 * while that popup is showing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.google.android.exoplayer2.ui.d_2;

public final class PopupLayoutListener implements View.OnLayoutChangeListener {
    public final d_2 playerView;

    public PopupLayoutListener(d_2 playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        d_2 playerView = this.playerView;
        boolean sizeChanged = true;
        // The size counts as changed when the width or the height differs. A move that keeps the
        // same size leaves the popup where it is.
        if (right - left == oldRight - oldLeft) {
            if (bottom - top == oldBottom - oldTop) {
                sizeChanged = false;
            }
        }
        if (sizeChanged && playerView.E.isShowing()) {
            playerView.r();
            PopupWindow popupWindow = playerView.E;
            int width = playerView.getWidth() - popupWindow.getWidth();
            int margin = playerView.F;
            // x is the playerView width minus the popup width minus F, and y places the popup its
            // own height plus F above; -1 keeps its size, e.g. 1080 - 400 - 16 = 664.
            popupWindow.update(view, width - margin, (-popupWindow.getHeight()) - margin, -1, -1);
        }
    }
}
