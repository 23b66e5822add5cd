/*
 * Robolectric tests that start the launcher home screen against a local server, with an in-process
 * billing service bound, and then check ads. An unpaid user gets a loaded banner and an owned
 * premium purchase hides it. An interstitial reports shown and dismissed and then replaces itself.
 * Each rewarded video's reward reaches only the callback that asked for it. Static managers are
 * reset after each test.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.vending.billing.InAppBillingService;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.home.HomeFragment;
import com.galvator.libs.FrameworkApplication;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.iap.IapManager;
import config.ConfigStore;
import flags.AppFlags;
import server.WithLocalServer;

/** Ads through the ads stand-in: the home banner, an interstitial, a rewarded video, and none for a paid user. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest extends WithLocalServer {

    /**
     * Clears owned purchases and the static billing and ad helpers; without this, a purchase or
     * loaded ad from one test would carry into the next, because these are static fields.
     */
    @After
    public void nothingOwned() {
        InAppBillingService.clearOwnedForTest();
        IapManager.instance = null;
        IapManager.iabHelper = null;
        AdsManager.interstitialHelper = null;
        AdsManager.rewardHelper = null;
        AdsManager.bannerHelper = null;
        // a new process for the next start: no player left over from this one
        app.audio.GameAudioManager.instance = null;
    }

    private static void idle() {
        // Runs every task already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher start as a device runs it, with the store's billing service installed; returns the home tab. */
    private static HomeFragment startHome() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, so code reading the device id gets the same value in every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ResolveInfo found = new ResolveInfo();
        found.serviceInfo = new ServiceInfo();
        found.serviceInfo.packageName = store.getPackageName();
        found.serviceInfo.name = store.getClassName();
        // Makes the billing bind intent resolve to the store package, and the next line makes
        // binding to that component return the in-process service.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(store.getPackageName()), found);
        shadowOf(app).setComponentNameAndServiceForBindService(store, new InAppBillingService());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class, launch).setup().get();
        // Polls up to 200 times, 25 ms apart, because the word arrives from background work; the
        // tab counts as ready once it has a view and its word text is not empty.
        for (int i = 0; i < 200; i++) {
            idle();
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag("f0");
            if (tab instanceof HomeFragment && tab.getView() != null
                    && ((HomeFragment) tab).binding.content.tvWord.getText().length() > 0) {
                // One more idle lets anything posted alongside the word settle before the caller
                // asserts.
                idle();
                return (HomeFragment) tab;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("home tab not shown");
    }

    @Test
    public void homeShowsALoadedBannerWhileUnpaid() throws Exception {
        HomeFragment tab = startHome();
        assertFalse(IapManager.getInstance().hasActive);
        AdView banner = tab.binding.adView;
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertEquals(AdSize.BANNER, banner.getAdSize());
        assertEquals(AdsManager.bannerUnitId, banner.getAdUnitId());
    }

    @Test
    public void paidUserSeesNoBanner() throws Exception {
        // Marks premium as bought in config and gives the billing service an owned premium
        // purchase with purchaseState 0; the test expects this to count as active.
        ConfigStore.put("premium", "bu");
        InAppBillingService.setOwnedForTest("premium",
                "{\"productId\":\"premium\",\"purchaseToken\":\"t-1\",\"purchaseState\":0,\"expiryTimeMillis\":1893456000000}", "sig");
        HomeFragment tab = startHome();
        assertTrue(IapManager.getInstance().hasActive);
        // With ads disabled globally, the banner is hidden and never receives a child view.
        assertFalse(AppFlags.adsEnabled);
        assertEquals(View.GONE, tab.binding.adView.getVisibility());
        assertEquals(0, tab.binding.adView.getChildCount());
    }

    private static AppCompatActivity front() {
        // A plain activity made the app's current one, which the ad calls receive as their
        // activity.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameworkApplication.setCurrentActivity(activity);
        return activity;
    }

    @Test
    public void interstitialOpensClosesOnATapAndTheNextOneIsReady() {
        AppCompatActivity activity = front();
        List<String> seen = new ArrayList<>();
        AdsManager.showInterstitialWithCallback(activity, new AdsManager.InterstitialCallbackAdapter() {
            public void onAdShown() { seen.add("shown"); }
            public void onAdDismissed() { seen.add("dismissed"); }
        });
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(seen.contains("shown"));
        // Kept to show that dismissing loads a new interstitial object instead of reusing the one
        // shown.
        InterstitialAd shownAd = AdsManager.interstitialHelper.interstitialAd;

        ad.dismiss();
        idle();
        assertEquals("dismissed", seen.get(seen.size() - 1));
        assertNotNull(AdsManager.interstitialHelper.interstitialAd);
        assertNotSame(shownAd, AdsManager.interstitialHelper.interstitialAd);
    }

    private static AdsManager.RewardCallback rewardInto(List<String> seen) {
        return new AdsManager.RewardCallback() {
            public void onShown() { seen.add("shown"); }
            public void onFailed() { seen.add("failed"); }
            public void onLoaded() { seen.add("reward"); }
        };
    }

    /** A video watched to its end gives its reward and no onShown (the callers' could-not-show path); the next one rewards the screen that offers it. */
    @Test
    public void rewardedVideoWatchedToItsEndGivesTheRewardToTheScreenThatOfferedIt() {
        List<String> seen = new ArrayList<>();
        // showRewardAd is expected to return true when it starts a video.
        assertTrue(AdsManager.showRewardAd(front(), rewardInto(seen)));
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // No reward while the video is still playing.
        assertFalse(seen.contains("reward"));

        // Advances the main-looper clock by the video's full length, so the video plays to its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedAd.LENGTH_MS));
        // List equality also fails on a failed or repeated event, not just a missing reward.
        assertEquals(List.of("reward"), seen);
        ad.dismiss();
        idle();

        // another screen (Say It, then Matching) offers the next video
        List<String> next = new ArrayList<>();
        AdsManager.showRewardAd(front(), rewardInto(next));
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedAd.LENGTH_MS));
        assertEquals(List.of("reward"), next);
        // The first list is unchanged, so the second reward went only to the second callback.
        assertEquals(List.of("reward"), seen);
    }
}
