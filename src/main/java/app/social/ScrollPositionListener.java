package app.social;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import crashguard.CrashGuard;

import kotlinsupport.NullChecks;

/**
 * Keeps the tooltip arrow on the side facing the anchor while the popup follows scrolling.
 */
public final class ScrollPositionListener implements ViewTreeObserver.OnScrollChangedListener {
    public final TooltipPopup owner;

    public ScrollPositionListener(TooltipPopup tooltipPopup) {
        this.owner = tooltipPopup;
    }

    @Override
    public final void onScrollChanged() {
        TooltipPopup tooltipPopup = this.owner;
        Class<TooltipPopup> cls = TooltipPopup.class;
        if (!CrashGuard.isCrashing(cls)) {
            try {
                NullChecks.requireParam(tooltipPopup, "this$0");
                // Does nothing once the anchor is gone or the popup is not showing.
                if (tooltipPopup.anchorRef.get() != null) {
                    PopupWindow window = tooltipPopup.popupWindow;
                    if (window != null && window.isShowing()) {
                        if (window.isAboveAnchor()) {
                            TooltipPopup.Bubble bubble = tooltipPopup.bubble;
                            if (bubble != null) {
                                // 4 is INVISIBLE and 0 is VISIBLE, so the hidden arrow keeps its
                                // space. When the popup sits above the anchor, the bottom arrow
                                // shows.
                                bubble.topArrow.setVisibility(4);
                                bubble.bottomArrow.setVisibility(0);
                                return;
                            }
                            return;
                        }
                        TooltipPopup.Bubble bubble2 = tooltipPopup.bubble;
                        if (bubble2 != null) {
                            bubble2.topArrow.setVisibility(0);
                            bubble2.bottomArrow.setVisibility(4);
                        }
                    }
                }
            } catch (Throwable th) {
                CrashGuard.handleThrowable(cls, th);
            }
        }
    }
}
