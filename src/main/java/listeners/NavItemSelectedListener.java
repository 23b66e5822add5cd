package listeners;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Bottom navigation of the home screen: the selected item shows the pager page at the same
 * position (pages are in menu order).
 */
public final class NavItemSelectedListener implements NavigationBarView.OnItemSelectedListener {
    public final HomeFragmentActivity activity;

    public NavItemSelectedListener(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Menu menu = activity.binding.bottomNavigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == item.getItemId()) {
                activity.binding.viewPager.setCurrentItem(i, false);
                return true;
            }
        }
        return false;
    }
}
