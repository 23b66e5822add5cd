/*
 * Keeps the bottom navigation in step with the home view pager. When a page is selected, the menu
 * item at the same index is checked, and selecting page 3 also logs a "show_notifs" analytics
 * event.
 */
package home;

import androidx.viewpager2.widget.ViewPager2;

import com.galvator.galdalia.ui.HomeFragmentActivity;
import analytics.Analytics;

public final class HomePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final HomeFragmentActivity activity;

    @Override
    public final void onPageSelected(int position) {
        // Relies on pages and menu items sharing indexes; a position beyond the menu's item count
        // would fail here.
        activity.binding.bottomNavigation.getMenu().getItem(position).setChecked(true);
        if (position == 3) {
            Analytics.logEvent("show_notifs", "", "home");
        }
    }

    public HomePageChangeListener(HomeFragmentActivity activity) {
        this.activity = activity;
    }
}
