/*
 * Last listener of the chained data load; when the final stage succeeds it builds the home screen
 * and starts the features that need loaded data. The pager, navigation and a background task are
 * set up only on the first success, guarded by the activity's isLoading flag, while the rest runs
 * on every success. It then hides loading, sets the ads flag from the purchase state and
 * initializes ads, writes sync data and syncs offline sessions, and fills a default display name.
 * It also shows the promo dialog, starts the overlay, requests the messaging token, moves the
 * overlay's speech bar below the app bar, and applies an active theme.
 */
package home;

import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.ads2.AdsManager;
import com.google.android.gms.internal.firebase_auth_api.Dp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.component.overlay.OverlayService;
import com.galvator.galdalia.ui.themes.AppThemeData;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;
import config.ConfigStore;
import browser.Browser;
import app.iap.IapManager;
import images.ImageLoader;
import app.runnables.ScheduledTask;
import listeners.NavItemSelectedListener;
import app.loader.SyncManager;
import speech.LocaleUtils;
import app.util.misc.MiscUtils;
import network.NetworkUtils;
import flags.AppFlags;
import app.profile2.AppSettings;
import app.profile2.ProfileManager;
import app.promo.AppPromoDialog;
import colors.ColorResolver;
import sync.DataWriter;
import tutorial.TutorialHelper;
import v4.ReadingTracker;

import org.json.JSONArray;

/**
 * Tüm veriler yüklendikten sonra ana ekranı kurar.
 */
public final class HomeSetupCallback implements SyncManager.SyncListener {
    public final HomeFragmentActivity activity;

    public HomeSetupCallback(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.showLoading();
    }

    @Override
    public final void onProgress(int progress) {
        activity.setLoadingProgress(progress);
    }

    @Override
    public final void onSuccess(JSONArray data) {
        HomeFragmentActivity home = activity;
        // isLoading becomes true after this block, so a later success skips pager and navigation
        // setup and only repeats what follows.
        if (!home.isLoading) {
            home.binding.viewPager.setAdapter(new HomeFragmentActivity.HomePagerAdapter(home));
            home.binding.viewPager.setCurrentItem(0);
            // Swiping is disabled, so pages change through code such as the navigation item
            // listener.
            home.binding.viewPager.setUserInputEnabled(false);
            ViewPager2 pager = home.binding.viewPager;
            ViewPager2.OnPageChangeCallback callback = new HomePageChangeListener(home);
            pager.registerOnPageChangeCallback(callback);
            home.binding.bottomNavigation.setOnApplyWindowInsetsListener(null);
            home.binding.bottomNavigation.setOnItemSelectedListener(new NavItemSelectedListener(home));
            // Runs ScheduledTask with id 5 on the shared thread pool, off the main thread.
            FrameworkApplication.threadPool.execute(new ScheduledTask(5, home));
            home.isLoading = true;
        }
        home.hideLoading();
        // Ads are turned off while an in-app purchase is active and turned on otherwise.
        if (IapManager.getInstance().hasActive) {
            AppFlags.adsEnabled = false;
        } else {
            AppFlags.adsEnabled = true;
        }

        AdsManager.configured = false;
        AdsManager.initialize();
        // Data is written only when the sync key is not "-", and the writer's result is ignored.
        if (!AppSettings.getSyncKey().equals("-")) {
            DataWriter.writeData(AppSettings.getSyncKey(), new NoOpVoiceListener());
        }
        if (AppSettings.getDisplayName().isEmpty()) {
            // Builds a name from the default user name resource plus a random number from the
            // 1-to-999 range, padded to four digits, so 42 gives "<default name> 0042"; it is
            // saved under key "aj".
            String name = ColorResolver.getString(R.string.default_user_name)
                    + " " + String.format(LocaleUtils.getPreferredLocale(), "%04d", MiscUtils.randomInRange(1, 999));
            ConfigStore.save(name, "aj");
        }

        ProfileManager.getInstance().syncOfflineSessions(null);

        TutorialHelper.playScriptAudio(0);
        if (AppPromoDialog.instance == null) {
            AppPromoDialog.instance = new AppPromoDialog();
        }
        AppPromoDialog.instance.fetchAndShow();
        home.startOverlay();
        // Firebase Bildirimleri: token alınır
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new ReadingTracker());
        // The target y is the app bar's bottom edge plus 20 dp in pixels: a bottom of 150 px, with
        // 20 dp as 60 px, gives 210.
        int topBarBottom = ((RelativeLayout) home.binding.appBar.rootView).getBottom();
        int spacing = 20;
        int snackBarMargin = Dp.toPx(spacing);
        int targetY = snackBarMargin + topBarBottom;

        // Kaplama görünümü arama çubuğunun altına, ekran sınırları içinde kalacak şekilde taşınır
        if (OverlayService.isRunning()) {
            String.format("updatePosition %d %d", 0, targetY);
            OverlayService instance = OverlayService.instance;
            // The speech bar is moved only when the browser check passes and the overlay reports
            // it is ready.
            if (Browser.isSupported() && instance.overlayReady && OverlayService.instance != null) {
                String.format("_setPosition GOOD updatePosition %d %d", 0, targetY);
                Point point = new Point(OverlayService.screenWidth / 2,
                        OverlayService.screenHeight / 2);

                WindowManager.LayoutParams params = (WindowManager.LayoutParams) instance.speechBarView.getLayoutParams();
                // point.x is half the screen width, so for any width of 2 or more startX is 0 and
                // the bar goes to the left side.
                int startX = point.x > 0 ? 0 : OverlayService.screenWidth;
                float x = (float) startX;
                float y = (float) targetY;

                float maxX = (float) (OverlayService.screenWidth - instance.speechBarView.getWidth());
                float margin = instance.edgeMargin;
                // Clamps x between the edge margin and the screen width minus the bar width minus
                // the margin: width 1080, bar 400 and margin 16 give a range of 16 to 664, so a
                // startX of 0 becomes 16.
                params.x = (int) Math.max(margin, Math.min(x, maxX - margin));
                // y is clamped the same way against the screen height and bar height, so a targetY
                // of 210 stays 210 on a tall screen.
                params.y = (int) Math.max(margin, Math.min(y,
                        OverlayService.screenHeight - instance.speechBarView.getHeight() - margin));
                instance.windowManager.updateViewLayout(instance.speechBarView, params);
                // The clamped position is saved under keys "af" and "ag".
                ConfigStore.save(params.x, "af");
                ConfigStore.save(params.y, "ag");
                String.format("_setPosition GOOD updatePosition %d %d - AppSave.savePosition", startX, targetY);
            }
        }

        // With an active theme, the event box shows the theme icon, is visible only when online,
        // and opens the theme warning on click.
        if (AppThemeManager.isThemeActive()) {
            AppThemeData data2 = AppThemeManager.getCurrentTheme();
            ImageLoader.getInstance().load(data2
                    .getIconUrl()).into(home.binding.eventBoxItem);
            home.binding.eventBoxItem.setVisibility(NetworkUtils.isOnline() && AppThemeManager.isThemeActive() ? View.VISIBLE : View.INVISIBLE);
            home.binding.eventBoxItem.setOnClickListener(new HomeThemeClickListener());
            home.applyThemeEffects();
        }
    }

    @Override
    public final void onError(String error) {
        activity.showOfflineDialog(error);
    }
}
