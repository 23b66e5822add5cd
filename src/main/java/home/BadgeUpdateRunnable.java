/*
 * Either updates the red count badge on the tips item of the home bottom navigation or sets a web
 * view client's progress bar, depending on the id. The count and target are fixed at construction
 * and read when the runnable runs. The target is cast to the type that the id's branch expects.
 */
package home;

import com.google.android.material.badge.BadgeDrawable;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.libs.network.webview.LoadProgressWebViewClient;
import colors.ColorResolver;

/**
 * Kimliğe göre alt menüdeki ipuçları rozetini ya da web sayfası yükleme ilerlemesini günceller.
 */
public final class BadgeUpdateRunnable implements Runnable {
    public final int actionId;
    public final Object target;
    public final int count;

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                HomeFragmentActivity activity1 = (HomeFragmentActivity) target;
                // The badge is created on the nav_tips item once and updated on later runs.
                BadgeDrawable badge = activity1.binding.bottomNavigation.getOrCreateBadge(R.id.nav_tips);
                badge.setBackgroundColor(ColorResolver.getColor(R.color.red));
                // The badge is visible only for a positive count: count 3 shows it with 3, while
                // count 0 hides it and clears any number left from an earlier run.
                badge.setVisible(count > 0);
                if (count > 0) {
                    badge.setNumber(count);
                } else if (badge.hasNumber()) {
                    // Sayı kaldırılır
                    badge.clearNumber();
                }
                break;
            default:
                LoadProgressWebViewClient client = (LoadProgressWebViewClient) target;
                // Here the count is used directly as the progress bar value.
                client.progressBar.setProgress(count);
                break;
        }

    }

    /**
     * Argument order is count, then id, then target, which differs from the field order.
     */
    public BadgeUpdateRunnable(int count, int id, Object target) {
        this.actionId = id;
        this.target = target;
        this.count = count;
    }
}
