package app.runnables;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.ads2.AdsManager;
import checks.Checks;
import listeners.FlowHelper;
import app.ui.lists.EventAdapter;

public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                DatabaseWrapper wrapper = (DatabaseWrapper) target;
                Checks.checkParameter(wrapper, "this$0");
                throw null;

            case 1:
                // Kind 1 reflows items between the visible and hidden groups so the visible row
                // fits the container's inner width.
                FlowHelper helper = (FlowHelper) target;
                ViewGroup visibleGroup = helper.visibleGroup;
                if (visibleGroup != null) {
                    ViewGroup hiddenGroup = helper.hiddenGroup;
                    if (hiddenGroup != null) {
                        View container = helper.container;

                        View more;
                        int j;
                        // Inner width, e.g. 400 - 16 - 16 = 368.
                        int containerSize = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                        // Pulls every hidden child except the last back into the visible group.
                        // Taking the second-to-last each time and inserting at 0 keeps their
                        // original order ahead of the existing visible items.
                        while (hiddenGroup.getChildCount() > 1) {
                            View childAt = hiddenGroup.getChildAt(hiddenGroup.getChildCount() - 2);
                            hiddenGroup.removeViewAt(hiddenGroup.getChildCount() - 2);
                            visibleGroup.addView(childAt, 0);
                        }

                        more = helper.moreButton;
                        if (more != null) {
                            // 8 is View.GONE and 0 is View.VISIBLE.
                            more.setVisibility(8);
                        }

                        // Starts from moreItem's width. The last visible child is left out of the
                        // sum and is never moved.
                        int totalSize = FlowHelper.measureView(helper.moreItem);
                        int moreItem = visibleGroup.getChildCount() - 1;

                        for (j = 0; j < moreItem; ++j) {
                            totalSize += FlowHelper.measureView(visibleGroup.getChildAt(j));
                        }

                        j = 0;
                        if (totalSize > containerSize) {
                            if (more != null) {
                                more.setVisibility(0);
                                totalSize += FlowHelper.measureView(more);
                            }

                            ArrayList<View> viewList = new ArrayList();

                            // Leading items are moved until the rest fits. E.g. limit 368 and
                            // total 450: removing 60 gives 390, removing 40 gives 350, so two
                            // views move. If nothing fits, all are moved.
                            while (j < moreItem) {
                                View item = visibleGroup.getChildAt(j);
                                totalSize -= FlowHelper.measureView(item);
                                viewList.add(item);
                                if (totalSize <= containerSize) {
                                    break;
                                }

                                ++j;
                            }

                            if (!viewList.isEmpty()) {
                                visibleGroup.removeViews(0, viewList.size());
                                j = 0;

                                for (int listSize = viewList.size(); j < listSize; ++j) {
                                    // Inserted before the hidden group's last child, which stays
                                    // last, in their original order.
                                    int index = hiddenGroup.getChildCount() - 1;
                                    hiddenGroup.addView(viewList.get(j), index);
                                }
                            }
                        } else {
                            par1: {
                                View expand = helper.toggleView;
                                // When everything fits, the toggle is visible and expanding hasn't
                                // started, the collapse is cancelled first so the two animations
                                // don't overlap.
                                if (expand != null && expand.getVisibility() == 0) {
                                    ValueAnimator expandAnimator = helper.expandAnimator;
                                    if (!expandAnimator.isStarted()) {
                                        helper.collapseAnimator.cancel();
                                        expandAnimator.start();
                                        break par1;
                                    }
                                }
                            }
                        }

                    }
                }

                break;

            default:
                EventAdapter.AdEventHolder holder = (EventAdapter.AdEventHolder) target;
                AdsManager.loadBanner(holder.adView);
                break;
        }
    }
}
