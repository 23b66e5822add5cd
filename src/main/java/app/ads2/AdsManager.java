/*
 * Static entry point for banner, interstitial and rewarded ads; every public method except
 * isAdFree returns at once when enabled is false. Each ad path calls initialize(), which starts
 * the Mobile Ads SDK and registers test device ids only once. It then builds or reuses a helper
 * held in a shared static field. The interstitial helper is created once and kept, while
 * loadRewardAd and loadBanner replace the reward and banner helpers.
 */
package app.ads2;

import static text.HtmlUtils.getResourceString;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import app.iap.IapManager;
import flags.AppFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdsManager {
	public static final boolean enabled = AppFlags.ADS_ENABLED;

	/**
	 * The ids are read from string resources once, when AdsManager is first loaded; the helpers
	 * read only the three public unit ids.
	 */
	private static final String appIdSample = getResourceString(R.string.ads_app_id_sample);
	private static final String appId = getResourceString(R.string.ads_app_id);
	private static final String bannerUnitIdSample = getResourceString(R.string.ads_unit_banner_sample);
	  public static final String bannerUnitId = getResourceString(R.string.ads_unit_banner);
	private static final String bannerItemSample = getResourceString(R.string.ads_unit_banner_sample);
	private static final String bannerItem = getResourceString(R.string.ads_unit_item);
	private static final String fullscreenUnitIdSample = getResourceString(R.string.ads_unit_fullscreen_sample);
	  public static final String fullscreenUnitId = getResourceString(R.string.ads_unit_fullscreen);
	private static final String rewardUnitIdSample = getResourceString(R.string.ads_unit_reward_sample);
	  public static final String rewardUnitId = getResourceString(R.string.ads_unit_reward);

	/**
	 * InterstitialHelper calls onAdLoaded after a load succeeds and onAdFailed when a load or a
	 * show fails; onAdShown and onAdDismissed come from the ad's full-screen callback.
	 */
	public static interface InterstitialCallback {
		void onAdShown();
		void onAdFailed();
		void onAdLoaded();
		void onAdDismissed();
	}

	/**
	 * Empty implementation, so a caller overrides only the events it needs.
	 */
	public static class InterstitialCallbackAdapter implements InterstitialCallback {
		@Override
		public void onAdLoaded() {
		}

		@Override
		public void onAdFailed() {
		}

		@Override
		public void onAdShown() {
		}

		@Override
		public void onAdDismissed() {
		}
	}

	/**
	 * RewardHelper calls onFailed when a load fails and onLoaded when the user earns the reward;
	 * RewardContentCallback calls onShown when a loaded ad fails to show.
	 */
	public static interface RewardCallback {
		void onShown();
		void onFailed();
		void onLoaded();
		/** The user earned the reward. */
		default void onComplete() {
		}
	}

	public static boolean initialized = false;

	public static boolean configured = false;

	public static BannerHolder bannerHelper;

	public static InterstitialHelper interstitialHelper;

	/**
	 * Replaced by loadRewardAd, set by showRewardAd when null, and reset to null by
	 * RewardContentCallback after a dismissed ad.
	 */
	public static RewardHelper rewardHelper;

	public static void initialize() {
		if(!enabled || configured) return;

		if(!initialized) {
			MobileAds.initialize(
					FrameworkApplication.getContext());
			initialized = true;
		}

		List<String> testDevices =
				Arrays.asList(
						"D8E750E2C3EBFC24B0CD1D12C542EBF4",
						"0FD21D18D80BA2CBC876F3D00CC90DF3",
						"1C0A7E2503FE442AB35400FA976E2035",
						"A84ACE395FEDF6F89FFB2C5E21343D0C",
						"0A1F165A2F629202FD6916646E1A67B4",
						"3BE4B11F7B7CCF521AAED97512E36B46"
				);
		RequestConfiguration.Builder configuration = new RequestConfiguration.Builder();
		ArrayList<String> list = new ArrayList<>();
		list.clear();
		if(testDevices != null)
			list.addAll(testDevices);
		configuration.setTestDeviceIds(list);
		RequestConfiguration conversion = configuration.build();
		MobileAds.setRequestConfiguration(conversion);

		configured = true;
	}

	/**
	 * A null context leaves everything unchanged. Without a cb argument, an existing helper keeps
	 * its earlier callback.
	 */
	public static void preloadInterstitial(Context context, InterstitialCallback... cb) {
		if(!enabled) return;

		initialize();
		if(context != null) {
			if(interstitialHelper == null)
				interstitialHelper = new InterstitialHelper(context);
			if(cb.length > 0)
				interstitialHelper.callback = cb[0];
		}
	}

	public static void showInterstitial(Context...context) {
		if(!enabled) return;

		Context c = FrameworkApplication.getCurrentActivity();
		// The passed context is used only while a current activity exists; with none, null is
		// passed and no helper is created. E.g. showInterstitial(a) while activity b is current
		// preloads with a.
		preloadInterstitial(context.length > 0 && c != null ? context[0] : c);
		if(interstitialHelper != null)
			if(enabled) interstitialHelper.show();
	}

	public static void showInterstitialWithCallback(
			Activity context, InterstitialCallback cb) {
		if(!enabled) return;

		preloadInterstitial(context, cb);
		if(interstitialHelper != null)
			if(enabled) interstitialHelper.show();
	}

	/**
	 * Each call with a non-null context builds a new helper, whose constructor already sends a
	 * request, and load(loadNow) then sends another unless an ad is already stored. With a null
	 * context the existing helper, if any, is reused with its old callback.
	 */
	public static void loadRewardAd(Context context, RewardCallback callback, boolean...showAfterLoad) {
		if(!enabled) return;

		boolean loadNow = false;
		if(showAfterLoad.length > 0)
			loadNow = showAfterLoad[0];

		if(enabled) {
			initialize();
			RewardCallback cb = callback;
			if(context != null)
			rewardHelper = new RewardHelper(context, cb);
		}
		if(rewardHelper != null)
			if(enabled) rewardHelper.load(loadNow);
	}

	/**
	 * With no helper, this builds one and calls load(true), so the ad shows when it arrives, and
	 * returns true. With a helper, it calls show(), which does nothing until an ad is stored, and
	 * returns false.
	 */
	public static boolean showRewardAd(AppCompatActivity context, RewardCallback...cb) {
		if(!enabled) return false;

		if(rewardHelper == null) {
			if(enabled) {
				initialize();
				RewardCallback c = null;
				if(cb.length > 0)
					c = cb[0];
				if(context != null)
					rewardHelper = new RewardHelper(context, c);
			}
			if(rewardHelper != null)
				rewardHelper.load(true);
			return true;
		}
		if(enabled) rewardHelper.show();
		return false;
	}

	/**
	 * Ad-free while the store reports an active purchase; unpaid (false) until it does.
	 */
	public static boolean isAdFree(Context context) {
		return IapManager.getInstance().hasActive;
	}

	public static void loadBanner(AdView adView) {
		if(!enabled) return;

		if(enabled) {
			initialize();
			bannerHelper = new BannerHolder();
		}
		BannerHolder holder = bannerHelper;
		if(holder != null && enabled) {
			holder.loaded = false;
			try {
				holder.adView = adView;
				holder.adUnitId = bannerUnitId;
				// The unit id is set only when the view has none or one shorter than 5 characters,
				// so an id given in the layout is kept. A null adView throws here and is caught,
				// leaving loaded false.
				if(adView.getAdUnitId() == null || (holder.adView.getAdUnitId() != null
						&& holder.adView.getAdUnitId().length() < 5))
					holder.adView.setAdUnitId(holder.adUnitId);
				if(holder.adView.getAdSize() == null)
					holder.adView.setAdSize(holder.adSize);
				AdRequest.Builder builder = new AdRequest.Builder();
				holder.adRequest = builder.build();
				holder.adView.setAdListener(new BannerAdListener(holder));
				holder.loaded = true;
			}
			catch (Exception ex) {
				holder.loaded = false;
				ex.printStackTrace();
			}

			BannerHolder current = bannerHelper;
			// loaded is true only if every setup step above ran without throwing; otherwise no
			// request is sent.
			if(current.loaded) {
				AdView view = current.adView;
				if(view != null)
					view.loadAd(current.adRequest);
			}
		}
	}
}
