/*
 * A layout-change listener that decides whether the owner's view a has room for its action views,
 * and updates the owner's A flag when that answer changes. The available width and height are a's
 * size minus its padding. The needed width is the larger of two values: w_2.d(c) minus c's
 * horizontal padding, and w_2.d(i) + w_2.d(k). The needed height is twice d's height with margins,
 * plus c's height with margins minus its padding. Follow-up work is posted to the view rather than
 * run during layout.
 */
package app.ui.listeners;

import android.view.View;
import android.view.ViewGroup;

import actions.ActionTask;
import app.ui.listeners.w_2;
import app.runnables.DispatchRunnable;

public final class LayoutSizeChangeListener implements View.OnLayoutChangeListener {

    public final w_2 owner;

    public LayoutSizeChangeListener(w_2 owner) {

        this.owner = owner;

    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean minimize;

        View view = owner.a;
        View action = owner.c;
        View action2 = owner.d;

        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingBottom() - view.getPaddingTop();
        int horizontalActionSize = w_2.d(action);
        int horizontalExtraSpace = 0;
        // A null c has no padding to subtract.
        horizontalExtraSpace = action != null ? action.getPaddingLeft() + action.getPaddingRight() : horizontalExtraSpace;
        horizontalActionSize -= horizontalExtraSpace;

        // Height including the vertical margins.
        int verticalAction = 0;
        // A null c counts as zero height. Otherwise, for example, a height of 48 with margins 8 +
        // 8 and padding 4 + 4 gives 48 + 16 - 8 = 56.
        if (action != null) {
            verticalAction = action.getHeight();
            ViewGroup.LayoutParams layoutParams = action.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                verticalAction += params.topMargin + params.bottomMargin;
            }
        }
        int verticalExtraSpace = action != null ? action.getPaddingTop() + action.getPaddingBottom() : 0;
        verticalAction -= verticalExtraSpace;

        int actionSize = w_2.d(owner.i) + w_2.d(owner.k);
        actionSize = Math.max(horizontalActionSize, actionSize);

        int verticalAction2 = 0;
        if (action2 != null) {
            verticalAction2 = action2.getHeight();
            ViewGroup.LayoutParams layoutParams = action2.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                verticalAction2 += params.topMargin + params.bottomMargin;
            }
        }
        // Uses <=, so an exact fit still minimizes. For example, with d at 40 and c at 56 the
        // needed height is 80 + 56 = 136, and a height of 136 minimizes.
        minimize = width <= actionSize || height <= verticalAction2 * 2 + verticalAction;

        // ActionTask(1) is posted only when A changes, so layouts that produce the same result
        // post nothing.
        if (owner.A != minimize) {
            owner.A = minimize;
            v.post(new ActionTask(1, owner));
        }

        // Only a width change counts here. A height-only change posts no DispatchRunnable(1), and
        // nothing is posted while A is true. A already holds the value just computed.
        boolean dWdiff = (right - left) != (oldRight - oldLeft);

        if (!owner.A && dWdiff){
            v.post(new DispatchRunnable(1, owner));
        }

    }

}
