package home;

import android.content.Context;
import android.util.SparseArray;

import badge.Badge;
import badge.BadgeStyle;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.libs.network.webview.LoadProgressWebViewClient;
import navigation.NavigationItemView;
import navigation.NavigationMenuView;
import colors.ColorResolver;
import text.TextLayoutHelper;

/**
 * Kimliğe göre alt menüdeki ipuçları rozetini ya da web sayfası yükleme ilerlemesini günceller.
 */
public final class BadgeUpdateRunnable implements Runnable {
    public final int actionId;
    public final Object target;
    public final int count;

    @Override
    public final void run() {
        // Id 0 updates the tips badge from count; any other id sets the web loading progress to
        // count.
        switch (actionId) {
            case 0:
                HomeFragmentActivity activity1 = (HomeFragmentActivity) target;
                NavigationMenuView navigationView = activity1.binding.bottomNav.v;
                SparseArray<Badge> badges = navigationView.badges;
                // The badge is reused if stored under nav_tips; otherwise one is created and
                // stored, so later runs update it.
                Badge badgeDrawable1 = badges.get(R.id.nav_tips);
                if (badgeDrawable1 == null) {
                    Context context = navigationView.getContext();
                    badgeDrawable1 = new Badge(context, null);
                    badges.put(R.id.nav_tips, badgeDrawable1);
                }

                NavigationItemView tipsItem = null;
                if (navigationView.itemViews != null) {
                    for (NavigationItemView itemView : navigationView.itemViews) {
                        if (itemView.getId() == R.id.nav_tips) {
                            tipsItem = itemView;
                            break;
                        }
                    }
                }

                // If no item view has the nav_tips id, the badge is still updated but attached to
                // nothing.
                if (tipsItem != null) {
                    tipsItem.setBadge(badgeDrawable1);
                }
                int color = ColorResolver.getColor(R.color.red);
                BadgeStyle state = badgeDrawable1.state;
                // Colour and visibility are written to both requested and current state, so the
                // two stay equal.
                state.requested.backgroundColor = Integer.valueOf(color);
                state.current.backgroundColor = Integer.valueOf(color);
                badgeDrawable1.refreshColors();
                // The badge is shown only when count is above zero; zero or negative hides it.
                boolean visible = count > 0;
                state.requested.visible = Boolean.valueOf(visible);
                state.current.visible = Boolean.valueOf(visible);
                badgeDrawable1.setVisible(badgeDrawable1.state.current.visible, false);
                TextLayoutHelper textHelper = badgeDrawable1.textHelper;
                if (count > 0) {
                    int number = Math.max(0, count);
                    // Bounds are recomputed and the badge redrawn only when the number actually
                    // changes.
                    if (state.current.number != number) {
                        state.requested.number = number;
                        state.current.number = number;
                        textHelper.textWidthDirty = true;
                        badgeDrawable1.updateBounds();
                        badgeDrawable1.invalidateSelf();
                    }
                } else if (badgeDrawable1.hasNumber()) {
                    // Sayı kaldırılır
                    state.requested.number = -1;
                    state.current.number = -1;
                    textHelper.textWidthDirty = true;
                    badgeDrawable1.updateBounds();
                    badgeDrawable1.invalidateSelf();
                }
                break;
            default:
                LoadProgressWebViewClient client = (LoadProgressWebViewClient) target;
                client.progressBar.setProgress(count);
                break;
        }

    }

    /**
     * Argument order differs from field order: count first, then id, then target.
     */
    public BadgeUpdateRunnable(int count, int id, Object target) {
        this.actionId = id;
        this.target = target;
        this.count = count;
    }
}
