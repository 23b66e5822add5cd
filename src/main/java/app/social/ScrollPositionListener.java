/*
 * Keeps a tooltip's arrow on the side facing its anchor as the page scrolls. On each scroll change
 * it checks that the anchor is still available and the popup is showing, then asks the PopupWindow
 * whether it sits above the anchor and shows the matching arrow.
 */
package app.social;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import crashguard.CrashGuard;

import kotlinsupport.NullChecks;

public final class ScrollPositionListener implements ViewTreeObserver.OnScrollChangedListener {
    public final TooltipPopup owner;

    public ScrollPositionListener(TooltipPopup tooltipPopup) {
        this.owner = tooltipPopup;
    }

    @Override
    public final void onScrollChanged() {
        TooltipPopup tooltipPopup = this.owner;
        // The guard is keyed on the TooltipPopup class, so a crash recorded for that class
        // silences this listener for every tooltip.
        Class<TooltipPopup> cls = TooltipPopup.class;
        if (!CrashGuard.isCrashing(cls)) {
            try {
                NullChecks.requireParam(tooltipPopup, "this$0");
                // Once the anchor reference yields null, scroll events change nothing.
                if (tooltipPopup.anchorRef.get() != null) {
                    PopupWindow window = tooltipPopup.popupWindow;
                    // A missing or hidden popup window leaves the arrows as they are.
                    if (window != null && window.isShowing()) {
                        if (window.isAboveAnchor()) {
                            TooltipPopup.Bubble bubble = tooltipPopup.bubble;
                            if (bubble != null) {
                                // The hidden arrow is invisible, not gone, so it keeps its
                                // space. When the popup sits above the anchor, the bottom arrow
                                // shows.
                                bubble.topArrow.setVisibility(View.INVISIBLE);
                                bubble.bottomArrow.setVisibility(View.VISIBLE);
                                return;
                            }
                            return;
                        }
                        // Below the anchor the top arrow shows, and the bottom one is made
                        // invisible so it keeps its space.
                        TooltipPopup.Bubble bubble2 = tooltipPopup.bubble;
                        if (bubble2 != null) {
                            bubble2.topArrow.setVisibility(View.VISIBLE);
                            bubble2.bottomArrow.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } catch (Throwable th) {
                CrashGuard.handleThrowable(cls, th);
            }
        }
    }
}
