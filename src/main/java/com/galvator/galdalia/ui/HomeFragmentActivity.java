/*
 * Hosts the app's main screen. onCreate inflates activity_fragments and binds each required view
 * into a MainBinding, throwing with the missing view's resource name if one is absent, then wires
 * the status view model, analytics and a broadcast receiver. onStart runs one-time setup guarded
 * by initialized: the loading overlay, the offline box, in-app billing, the login check, the
 * search box, the overlay service, the age gate, the update check and the topic subscription. On
 * every start it also turns notification extras in the held intent into a stored NotificationItem
 * and may move the pager to a page. The login check hands its outcome to LoadCallback and
 * LoginCallback, which call back into loadConfig, showNoInternetDialog or checkLogin, while resume
 * and pause pair the billing refresh with the theme effects and onDestroy tears down shared
 * singletons before ending the process.
 */
package com.galvator.galdalia.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.LoadingComponentBinding;
import com.google.android.gms.internal.ads.ThemeEffectsBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.component.overlay.OverlayService;
import com.galvator.galdalia.ui.games.GamesFragment;
import com.galvator.galdalia.ui.home.HomeFragment;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.notification.receivers.HBroadcastReceiver;

import analytics.Analytics;

import appinfo.AppContext;

import views.ViewFinder;

import app.loader.CacheKeys;
import app.loader.JsonObjectResultHandler;

import libversion.TopicSubscribeListener;

import app.binding.ConnectivityBinding;
import app.binding.MainBinding;

import http.HttpRequest;

import dg.IabHelper;
import dg.IabResult;
import dg.IabServiceConnection;
import dg.PurchaseReceiver;

import threading.MainHandler;

import e6.StatusObserver;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ControlClickListener;

import extras.BundleExtras;

import app.debug.DebugDumper;

import app.profile.ProfileLoginCallback;

import app.iap.IapProductIds;
import app.iap.IapManager;

import network.NetworkUtils;

import player.renderer.HomeListener;
import player.renderer.MessageObserver;
import player.renderer.NoticeObserver;
import player.renderer.PremiumObserver;
import player.renderer.ProgressObserver;

import app.notification.NotificationHelper;
import app.notification.NotificationStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import model.NotificationItem;

import androidx.core.os.HandlerCompat;

import app.profile2.AppSettings;
import app.profile2.ProfileManager;

import events.AnalyticsTracker;
import clipboard.ClipboardHelper;

import app.settings2.SettingsFragment;

import app.permissions.PendingRequests;
import app.permissions.PermissionHelper;

import app.ui.action.OfflineRetryListener;

import home.AnimatedClickListener;
import home.EmptyClickListener;
import home.EmptyRunnable;
import home.FadeOutRunnable;
import home.HideAnimationCallback;
import home.HomeActivityHolder;
import home.ResourceDownloadStarter;
import home.SearchEditorActionListener;
import home.SearchTextWatcher;

import popups.PopupDialog;

import app.social.ClickDispatcher;

import app.dictionary.MenuClickListener;
import app.dictionary.LanguageDialog;
import app.dictionary.IpaDictionary;

import androidx.core.view.ViewCompat;

import o4.UiStartupTask;

import ob.RetryClickListener;

import com.galvator.galdalia.room.MyDatabase;

import og.AcceptClickListener;
import og.AgeGateDialog;
import og.EulaClickListener;

import org.json.JSONObject;

import app.notifications.NotificationsFragment;

import pg.ExitCancelListener;
import pg.ExitDialog;

import tutorial2.ApTutorialFragment;

import app.menu2.DictionaryFragment;

import app.status.StatusViewModel;

import app.update.UpdateChecker;

import s0.DelayedRunnable;
import s0.PostedRunnable;

import colors.ColorResolver;

import t8.AppBarBinding;

import config.ConfigStore;

import app.util.misc.MiscUtils;

import vf.AnimatorHandle;

import animation.SlideUpAnimation;

import speech.TtsSpeaker;

import com.daimajia.androidanimations.library.BaseViewAnimator;

import browser.Browser;
import display.DisplayUtils;

import app.audio.GameAudioManager;

import text.HtmlUtils;

/**
 * Every lifecycle override here is final, so subclasses cannot change the startup and teardown
 * order. The class extends FragmentActivity, whose support fragment manager hosts the tutorial
 * fragment and forwards results to the settings page.
 */
public class HomeFragmentActivity extends FragmentActivity {
    /**
     * Set true at the end of the first onStart. It keeps the one-time setup from repeating on
     * later starts and gates the teardown in onPause, onStop and onDestroy, so those do nothing if
     * the first onStart threw before finishing.
     */
    public boolean initialized = false;
    /**
     * Holds the OfflineRetryListener created when onStart finds no connection; that object is
     * assigned here, so it implements this interface.
     */
    public HomeFragmentActivity.OfflineListener offlineListener;
    public StatusViewModel viewModel;
    public HBroadcastReceiver connectivityReceiver;
    /**
     * The last notification taken from the held intent. onStart compares its notificationId with
     * each new item's, so restarting with the same intent does not save the same notification
     * again.
     */
    public NotificationItem lastNotification = null;
    public boolean isLoading = false;
    /**
     * Holds the SlideInUp animation that showLoading plays on the loading info box; hideLoading
     * stops it and sets it to null so the next showLoading plays it again.
     */
    public YoYo.YoYoString shakeAnimation;
    /**
     * Wraps the logo animator built in showLoading. Non-null means it was started and not yet
     * cancelled; hideLoading cancels it and sets it to null.
     */
    public AnimatorHandle loadingAnimator;
    /**
     * Runs the delayed FadeOutRunnable for the offline box; onStart's offline branch and
     * showOfflineBox each replace it with a new Handler before posting.
     */
    public Handler offlineHandler = new Handler();
    public final Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
    /**
     * Main-looper handler for the theme-effect runnable. applyThemeEffects creates it on demand,
     * and stopEffects clears and nulls it, so it exists only between a resume with an active theme
     * and the next pause or stop.
     */
    public Handler hideHandler;
    /**
     * Search suggestions adapter, built once during the first onStart and filled from
     * IpaDictionary.wordCache.
     */
    public ArrayAdapter<String> searchAdapter;
    public static final int DEFAULT_FLAG;
    /**
     * Assigned at the end of onCreate's view lookup and read by the view-handling methods; it
     * stays null if onCreate throws on a missing view.
     */
    public MainBinding binding;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the window and the views created from
        // here on use the fullscreen style.
        setTheme(R.style.AppTheme_Fullscreen);
        super.onCreate(savedInstanceState);
        // bind ui with viewmodel
        this.viewModel = new ViewModelProvider(this).get(StatusViewModel.class);
        // ViewModelProvider returns the same StatusViewModel across configuration changes. Each
        // LiveData is observed with this activity as lifecycle owner, so observers get values only
        // while the activity is at least started and are removed when it is destroyed.
        this.viewModel.status.observe(this, new StatusObserver(this));
        this.viewModel.enabled.observe(this, new MessageObserver(this));
        this.viewModel.visible.observe(this, new PremiumObserver(this));
        this.viewModel.pageNumber.observe(this, new NoticeObserver(this));
        this.viewModel.loading.observe(this, new ProgressObserver(3, this));

        // init view; a missing view aborts with its resource name
        View root = LayoutInflater.from(this).inflate(R.layout.activity_fragments, null, false);
        // missingId names the view being looked up whenever a break leaves bindViews. For example,
        // if R.id.bottomNavigation is not found, missingId was just set to it, and the throw after
        // the block reports that resource name.
        int missingId = R.id.app_bar;
        // Labelled blocks let each failed lookup jump straight to the throw. Only full success
        // reaches the return inside the block, so falling out of it means a view was missing.
        bindViews:
        {
            View appBarView = ViewFinder.find(R.id.app_bar, root);
            if (appBarView == null) {
                break bindViews;
            }
            RelativeLayout appBarLayout = (RelativeLayout) appBarView;
            // The nested app-bar, connectivity and loading blocks follow the same pattern, each
            // with its own missing-ID variable. They search inside their sub-view rather than root
            // and throw right after their block if their binding stayed null.
            int missingAppBarId = R.id.box_app_title;
            AppBarBinding appBar = null;
            bindAppBar:
            {
                RelativeLayout boxAppTitle = (RelativeLayout) ViewFinder.find(R.id.box_app_title, appBarView);
                if (boxAppTitle == null) {
                    break bindAppBar;
                }
                missingAppBarId = R.id.box_title;
                RelativeLayout boxTitle = (RelativeLayout) ViewFinder.find(R.id.box_title, appBarView);
                if (boxTitle == null) {
                    break bindAppBar;
                }
                missingAppBarId = R.id.et_home_search;
                AutoCompleteTextView etHomeSearch = (AutoCompleteTextView) ViewFinder.find(R.id.et_home_search, appBarView);
                if (etHomeSearch == null) {
                    break bindAppBar;
                }
                missingAppBarId = R.id.fabSearch;
                ImageView fabSearch = (ImageView) ViewFinder.find(R.id.fabSearch, appBarView);
                if (fabSearch == null) {
                    break bindAppBar;
                }
                missingAppBarId = R.id.img_logo_new_topbar_left_des;
                TextView imgLogoNewTopbarLeftDes = (TextView) ViewFinder.find(R.id.img_logo_new_topbar_left_des, appBarView);
                if (imgLogoNewTopbarLeftDes == null) {
                    break bindAppBar;
                }
                missingAppBarId = R.id.iv_rules_top_logo;
                TextView ivRulesTopLogo = (TextView) ViewFinder.find(R.id.iv_rules_top_logo, appBarView);
                if (ivRulesTopLogo == null) {
                    break bindAppBar;
                }
                appBar = new AppBarBinding(appBarLayout, appBarLayout, boxAppTitle, boxTitle, etHomeSearch, fabSearch,
                        imgLogoNewTopbarLeftDes, ivRulesTopLogo);
            }
            if (appBar == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(appBarView.getResources().getResourceName(missingAppBarId)));
            }
            missingId = R.id.bottomNavigation;
            BottomNavigationView bottomNavigation = (BottomNavigationView) ViewFinder.find(R.id.bottomNavigation, root);
            if (bottomNavigation == null) {
                break bindViews;
            }
            missingId = R.id.connectivity_component;
            View connectivityView = ViewFinder.find(R.id.connectivity_component, root);
            if (connectivityView == null) {
                break bindViews;
            }
            int missingConnectivityId = R.id.btn_home_notification_action;
            ConnectivityBinding connectivity = null;
            bindConnectivity:
            {
                TextView btnHomeNotificationAction = (TextView) ViewFinder.find(R.id.btn_home_notification_action, connectivityView);
                if (btnHomeNotificationAction == null) {
                    break bindConnectivity;
                }
                missingConnectivityId = R.id.lottieAnimationView;
                // The Lottie view and the notification card are only checked for presence; they
                // are not passed into ConnectivityBinding.
                if ((LottieAnimationView) ViewFinder.find(R.id.lottieAnimationView, connectivityView) == null) {
                    break bindConnectivity;
                }
                missingConnectivityId = R.id.notification_box;
                if ((CardView) ViewFinder.find(R.id.notification_box, connectivityView) == null) {
                    break bindConnectivity;
                }
                missingConnectivityId = R.id.tv_home_notification_hide;
                TextView tvHomeNotificationHide = (TextView) ViewFinder.find(R.id.tv_home_notification_hide, connectivityView);
                if (tvHomeNotificationHide == null) {
                    break bindConnectivity;
                }
                missingConnectivityId = R.id.tv_home_notification_message;
                TextView tvHomeNotificationMessage = (TextView) ViewFinder.find(R.id.tv_home_notification_message, connectivityView);
                if (tvHomeNotificationMessage == null) {
                    break bindConnectivity;
                }
                missingConnectivityId = R.id.tv_home_notification_title;
                TextView tvHomeNotificationTitle = (TextView) ViewFinder.find(R.id.tv_home_notification_title, connectivityView);
                if (tvHomeNotificationTitle == null) {
                    break bindConnectivity;
                }
                connectivity = new ConnectivityBinding((ConstraintLayout) connectivityView, btnHomeNotificationAction,
                        tvHomeNotificationHide, tvHomeNotificationMessage, tvHomeNotificationTitle);
            }
            if (connectivity == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(connectivityView.getResources().getResourceName(missingConnectivityId)));
            }
            missingId = R.id.eventBoxItem;
            ImageView eventBoxItem = (ImageView) ViewFinder.find(R.id.eventBoxItem, root);
            if (eventBoxItem == null) {
                break bindViews;
            }
            missingId = R.id.loading_component;
            View loadingView = ViewFinder.find(R.id.loading_component, root);
            if (loadingView == null) {
                break bindViews;
            }
            int missingLoadingId = R.id.box_loading_info;
            LoadingComponentBinding loading = null;
            bindLoading:
            {
                RelativeLayout boxLoadingInfo = (RelativeLayout) ViewFinder.find(R.id.box_loading_info, loadingView);
                if (boxLoadingInfo == null) {
                    break bindLoading;
                }
                missingLoadingId = R.id.iv_loading_logo;
                ImageView ivLoadingLogo = (ImageView) ViewFinder.find(R.id.iv_loading_logo, loadingView);
                if (ivLoadingLogo == null) {
                    break bindLoading;
                }
                missingLoadingId = R.id.main_loading_box;
                RelativeLayout mainLoadingBox = (RelativeLayout) ViewFinder.find(R.id.main_loading_box, loadingView);
                if (mainLoadingBox == null) {
                    break bindLoading;
                }
                missingLoadingId = R.id.main_loading_percent;
                TextView mainLoadingPercent = (TextView) ViewFinder.find(R.id.main_loading_percent, loadingView);
                if (mainLoadingPercent == null) {
                    break bindLoading;
                }
                missingLoadingId = R.id.main_loading_please_wait;
                TextView mainLoadingPleaseWait = (TextView) ViewFinder.find(R.id.main_loading_please_wait, loadingView);
                if (mainLoadingPleaseWait == null) {
                    break bindLoading;
                }
                missingLoadingId = R.id.main_loading_progress_bar;
                ProgressBar mainLoadingProgressBar = (ProgressBar) ViewFinder.find(R.id.main_loading_progress_bar, loadingView);
                if (mainLoadingProgressBar == null) {
                    break bindLoading;
                }
                loading = new LoadingComponentBinding((ConstraintLayout) loadingView, boxLoadingInfo, ivLoadingLogo, mainLoadingBox,
                        mainLoadingPercent, mainLoadingPleaseWait, mainLoadingProgressBar);
            }
            if (loading == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(loadingView.getResources().getResourceName(missingLoadingId)));
            }
            missingId = R.id.loading_everywhere;
            ProgressBar loadingEverywhere = (ProgressBar) ViewFinder.find(R.id.loading_everywhere, root);
            if (loadingEverywhere == null) {
                break bindViews;
            }
            missingId = R.id.lottieThemeFx;
            LottieAnimationView lottieThemeFx = (LottieAnimationView) ViewFinder.find(R.id.lottieThemeFx, root);
            if (lottieThemeFx == null) {
                break bindViews;
            }
            missingId = R.id.my_fragment;
            FragmentContainerView myFragment = (FragmentContainerView) ViewFinder.find(R.id.my_fragment, root);
            if (myFragment == null) {
                break bindViews;
            }
            missingId = R.id.theme_effects;
            View themeEffectsView = ViewFinder.find(R.id.theme_effects, root);
            if (themeEffectsView == null) {
                break bindViews;
            }
            // No missing-ID tracking covers ThemeEffectsBinding.bind; this block only checks that
            // the theme_effects view exists.
            ThemeEffectsBinding themeEffects = ThemeEffectsBinding.bind(themeEffectsView);
            missingId = R.id.tvNotConnected;
            TextView tvNotConnected = (TextView) ViewFinder.find(R.id.tvNotConnected, root);
            if (tvNotConnected == null) {
                break bindViews;
            }
            missingId = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.find(R.id.view_pager, root);
            if (viewPager == null) {
                break bindViews;
            }
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new MainBinding(rootLayout, appBar, bottomNavigation, connectivity, eventBoxItem, loading,
                    loadingEverywhere, lottieThemeFx, myFragment, themeEffects, tvNotConnected, viewPager);
            // The root was inflated without a parent, so it is attached only here, after every
            // lookup has succeeded. requestApplyInsets then asks for window insets to be
            // dispatched again to the now-attached root.
            setContentView(rootLayout);
            ViewCompat.requestApplyInsets(binding.rootView);

            // DisplayUtils.update receives this activity once the content is set;
            // onWindowFocusChanged calls it again each time the window gains focus.
            DisplayUtils.update(this);

            // The current activity is registered first because FirebaseApp.initializeApp receives
            // it back through getCurrentActivity on the next line.
            FrameworkApplication.setCurrentActivity(this);
            FirebaseApp.initializeApp(FrameworkApplication.getCurrentActivity());

            // setup analytics
            Analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            // setup language
            if (AppSettings.getLanguage().equals("-")) {
                // A stored language of "-" leads here. The LanguageDialog singleton is created on
                // first need and shown over this activity, and the prompt is logged.
                if (LanguageDialog.instance == null) {
                    LanguageDialog.instance = new LanguageDialog();
                }
                LanguageDialog.instance.show(this);
                Analytics.logEvent("show", "language_selection", "home");
            }
            // listen for online notifications
            EmptyRunnable connectivityMonitor = new EmptyRunnable();
            // The receiver wraps an EmptyRunnable and listens for the "fcm_online_notif_arrived"
            // action; onDestroy unregisters it when it is non-null.
            connectivityReceiver = new HBroadcastReceiver(connectivityMonitor);
            registerReceiver(connectivityReceiver, new IntentFilter("fcm_online_notif_arrived"));
            // Returning here skips the final throw, which only a break out of bindViews can reach.
            return;
        }
        // getResourceName turns the int ID into its package:type/entry name, so the exception
        // names the missing view.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // init properly
        if (!initialized) {
            // Everything up to initialized = true runs only on the first start; the intent
            // handling after this block runs on every start.
            Analytics.logEvent("launch", "home", "home");
            // The loading overlay is shown first and stays up until LoadCallback.onResult calls
            // hideLoading after the login check started below.
            showLoading();
            GameAudioManager.initSounds();
            // Listeners on the offline widgets are bound in both branches. Only the offline branch
            // shows the connectivity box and the not-connected label, fills in the offline title,
            // message and retry label, and schedules FadeOutRunnable 5000 ms later on a fresh
            // handler.
            if (NetworkUtils.isConnected()) {
                bindOfflineListeners();
                ((ConstraintLayout) binding.connectivityComponent.rootView).setVisibility(View.GONE);
                binding.tvNotConnected.setVisibility(View.GONE);
            } else {
                FrameworkApplication.getCurrentActivity();
                String title = getString(R.string.offline_mode);
                String message = getString(R.string.internet_error);
                String actionLabel = getString(R.string.retry);
                OfflineRetryListener listener = new OfflineRetryListener(this);
                bindOfflineListeners();
                ((ConstraintLayout) binding.connectivityComponent.rootView).setVisibility(View.VISIBLE);
                ((TextView) binding.connectivityComponent.tvHomeNotificationTitle).setText(title);
                ((TextView) binding.connectivityComponent.tvHomeNotificationMessage).setText(message);
                binding.connectivityComponent.btnHomeNotificationAction.setText(actionLabel);
                this.offlineListener = listener;
                (offlineHandler = new Handler()).postDelayed(new FadeOutRunnable(this), 5000L);
                binding.tvNotConnected.setVisibility(View.VISIBLE);
            }
            // billing
            IapProductIds.primarySku = ConfigStore.getString("bu", "");
            IapProductIds.secondarySku = ConfigStore.getString("bv", "");
            (IapManager.instance = IapManager.getInstance()).activity = this;
            (IapManager.iabHelper = new IabHelper(this)).checkNotDisposed();
            // The IapManager.instance and IapManager.iabHelper static fields were just set to this
            // activity's manager and a new IabHelper; current and helper read them back, and
            // helper is null-checked before setup starts.
            IapManager current = IapManager.instance;
            IabHelper helper = IapManager.iabHelper;
            if (helper != null) {
                HomeListener setupListener = new HomeListener(current);
                helper.checkNotDisposed();
                // A helper that is already set up is refused with IllegalStateException before any
                // service binding.
                if (helper.setupDone) {
                    throw new IllegalStateException("IAB helper is already set up.");
                }
                // setupListener is handed to the new service connection, which is bound below when
                // a billing service resolves.
                helper.serviceConnection = new IabServiceConnection(helper, setupListener);
                // The bind intent is limited to the com.android.vending package, and
                // queryIntentServices checks that a matching service exists before bindService is
                // tried.
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                List<ResolveInfo> services = helper.context.getPackageManager().queryIntentServices(serviceIntent, 0);
                // With no matching service, setup fails at once: the listener gets result code 3
                // and the unavailable message instead of a binding.
                if (services != null && !services.isEmpty()) {
                    helper.context.bindService(serviceIntent, helper.serviceConnection, Context.BIND_AUTO_CREATE);
                } else {
                    setupListener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));
                }
            }
            // HomeActivityHolder wraps this activity and becomes IapManager's listener once
            // billing setup has been started.
            IapManager.getInstance().listener = new HomeActivityHolder(this);
            // setup profile
            checkLogin();
            // setup search box
            ((TextView) binding.appBar.imgLogoNewTopbarLeftDes).setOnClickListener(new ActionClickListener(1, this));
            ((ImageView) binding.appBar.fabSearch).setOnClickListener(new home.ActionClickListener(0, this));
            // The adapter is built only once. If adding the cached words throws, the exception is
            // printed and the field still holds the adapter, which then never gets attached to the
            // search box.
            if (searchAdapter == null) {
                ArrayAdapter adapter = searchAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
                try {
                    adapter.addAll(IpaDictionary.wordCache);
                    ((AutoCompleteTextView) binding.appBar.etHomeSearch).setAdapter(searchAdapter);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            ((AutoCompleteTextView) binding.appBar.etHomeSearch).addTextChangedListener(new SearchTextWatcher(this));
            ((AutoCompleteTextView) binding.appBar.etHomeSearch).setOnEditorActionListener(new SearchEditorActionListener(this));

            // Text-to-speech gets ClipboardHelper's utterance listener before TtsSpeaker.init
            // runs. ClipboardHelper.enabled comes from config key "bg" with true as default, and
            // the overlay refresh below depends on that flag.
            TtsSpeaker.utteranceListener = ClipboardHelper.ttsListener;
            TtsSpeaker.init();
            ClipboardHelper.enabled = ConfigStore.getBoolean("bg", true);

            String userId = AppSettings.getUserId();
            AppSettings.getLanguage();
            // The analytics tracker starts with the stored user ID and is flushed right away.
            AnalyticsTracker.start(userId);
            AnalyticsTracker.flush();

            // The overlay service starts only with draw-over-apps permission, and a running
            // service is refreshed only when clipboard handling is enabled. Without the
            // permission, onActivityResult with request code 100 starts the service once it is
            // granted.
            if (PermissionHelper.canDrawOverlays()) {
                startOverlay();
                if (OverlayService.isRunning() && ClipboardHelper.enabled) {
                    OverlayService.refreshOverlay();
                }
            }
            // onStart already runs on the main thread, so runOnUiThread executes UiStartupTask
            // immediately rather than queueing it.
            runOnUiThread(new UiStartupTask(1));
            // check age
            if (!ConfigStore.getBoolean("am", false)) {
                // When config key "am" is false or absent, the age gate singleton is created on
                // first use and its view is inflated here. Its links are wired, and the accept
                // button's listener is given the gate itself.
                if (AgeGateDialog.instance == null) {
                    AgeGateDialog.instance = new AgeGateDialog();
                }
                AgeGateDialog ageGate = AgeGateDialog.instance;
                ageGate.activity = this;
                ageGate.termsButton = (TextView) (ageGate.view = LayoutInflater.from(this).inflate(R.layout.age_gate, null))
                        .findViewById(R.id.ag_buttons_tou);
                ageGate.eulaButton = (TextView) ageGate.view.findViewById(R.id.ag_buttons_eula);
                ageGate.privacyButton = (TextView) ageGate.view.findViewById(R.id.ag_buttons_pp);
                ageGate.acceptButton = (TextView) ageGate.view.findViewById(R.id.ag_buttons_accept);
                ageGate.termsButton.setOnClickListener(new app.settings.TermsLinkListener());
                ageGate.eulaButton.setOnClickListener(new EulaClickListener());
                ageGate.privacyButton.setOnClickListener(new app.settings.PrivacyPolicyClickListener());
                ageGate.acceptButton.setOnClickListener(new AcceptClickListener(ageGate));
                View content = ageGate.view;
                try {
                    // The dialog is not cancelable, so back presses and outside touches do not
                    // dismiss it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ageGate.activity, R.style.ExitDialogTheme);
                    builder.setCancelable(false);
                    ageGate.dialog = builder.create();
                    // A view can have only one parent, so the content is detached from any earlier
                    // parent first; adding a view that still has a parent throws
                    // IllegalStateException.
                    if (content.getParent() != null) {
                        ((ViewGroup) content.getParent()).removeView(content);
                    }
                    // show comes first so the dialog's window exists when its size and content are
                    // set on the next lines.
                    ageGate.dialog.show();
                    Window window = ageGate.dialog.getWindow();
                    if (window != null) {
                        // Width is screen width minus 50 px; height WRAP_CONTENT. A 1080 px wide
                        // screen gives 1030 px.
                        window.setLayout(DisplayUtils.getScreenSize().x - 50, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    ageGate.dialog.setContentView(content);
                } catch (Exception ex) {
                    // Any failure while building or showing the dialog is printed, and startup
                    // continues without it.
                    ex.printStackTrace();
                }
            }

            // check update
            if (UpdateChecker.instance == null) {
                // UpdateChecker is a singleton created on first need and shown once per process,
                // from this one-time block.
                UpdateChecker.instance = new UpdateChecker();
            }
            UpdateChecker.instance.show(this);
            // init subscriptions
            String subscriptionsKey = "" + ConfigStore.getString("bba", "galdalia");
            FirebaseMessaging.getInstance().subscribeToTopic(subscriptionsKey)
                    .addOnCompleteListener(new TopicSubscribeListener());

            // Unless config key "ap" is true, showHomeFragment adds the tutorial fragment. It is
            // called only from this one-time block, so the container gets a single added instance.
            if (!ConfigStore.getBoolean("ap", false)) {
                showHomeFragment();
            }
            // init complete
            initialized = true;
        }
        // expect new intent
        Intent intent = getIntent();
        // getIntent returns the intent this activity holds, so unless that intent is replaced, the
        // handling below sees the same extras on each start.
        DebugDumper.logIntent(intent);
        String action = intent.getAction();
        Bundle app = intent.getExtras();
        DebugDumper.bundleToString(app);
        // Only extras containing a "reason" key become a notification item. Title, body and image
        // URL fall back to the notif-prefixed extras when their primary extra is absent.
        if (app != null && app.containsKey("reason")) {
            NotificationItem item = new NotificationItem();
            Bundle notificationExtras = intent.getExtras();
            String type = "";
            String reason = "";
            String bigTitle = "";
            String dataUrl = "";
            String dataValue = "";
            String dateString = "";
            String title = "";
            String body = "";
            String imageUrl = "";
            if (notificationExtras != null) {
                // From here on, action holds the "action" extra rather than the intent's own
                // action, and the switch below tests that value.
                action = intent.getStringExtra("action");
                type = BundleExtras.getString(notificationExtras, "type");
                reason = intent.getStringExtra("reason");
                bigTitle = intent.getStringExtra("bigTitle");
                dataUrl = BundleExtras.getString(notificationExtras, "dataUrl");
                dataValue = intent.getStringExtra("dataValue");
                dateString = intent.getStringExtra("date");
                // With no "date" extra, the current time in milliseconds is written as a decimal
                // string so Long.parseLong below can read it back. A supplied date must therefore
                // also be a plain decimal millisecond count.
                if (dateString == null) {
                    dateString = "" + System.currentTimeMillis();
                }
                title = intent.getStringExtra("title");
                body = intent.getStringExtra("body");
                imageUrl = intent.getStringExtra("imageUrl");
                if (title == null) {
                    title = intent.getStringExtra("notifTitle");
                }
                if (body == null) {
                    body = intent.getStringExtra("notifBody");
                }
                if (imageUrl == null) {
                    imageUrl = intent.getStringExtra("notifImageUrl");
                }
            }
            // Without an "nid" extra, a random UUID is used, so such an item never matches
            // lastNotification and is saved again on each start that sees the same intent.
            item.notificationId = BundleExtras.getString(notificationExtras, "nid", UUID.randomUUID().toString());
            item.action = action;
            item.title = title;
            item.body = body;
            item.imageUrl = imageUrl;
            item.type = type;
            item.reason = reason;
            item.bigTitle = bigTitle;
            item.dataUrl = dataUrl;
            item.dataValue = dataValue;
            item.timestamp = Long.parseLong(dateString);
            item.state = 0;
            item.prepare();
            // process
            switch (action != null ? action : "") {
                // A "launch" or "galdalia.reminder" action starts this activity again, through the
                // application context, as a launcher MAIN intent; other actions skip this step.
                case "launch":
                case "galdalia.reminder": {
                    // launch our app
                    final Context context = FrameworkApplication.getContext();
                    final Intent appIntent = new Intent(context, HomeFragmentActivity.class);
                    appIntent.setAction(Intent.ACTION_MAIN);
                    appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Starting an activity from a non-activity context without
                    // FLAG_ACTIVITY_NEW_TASK throws an exception whose message names that flag.
                    // The catch detects that message, adds the flag and retries once, and it
                    // prints the first exception either way.
                    try {
                        context.startActivity(appIntent);
                    } catch (Exception ex) {
                        if (ex.getMessage() != null && ex.getMessage().contains("FLAG_ACTIVITY_NEW_TASK")) {
                            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(appIntent);
                        }
                        ex.printStackTrace();
                    }
                    break;
                }
            }
            // A new item is saved, prepared again, posted to the main handler and remembered. For
            // example, a second start whose intent carries "nid" "n1" finds
            // lastNotification.notificationId equal to "n1" and skips all four steps.
            if (lastNotification == null || !lastNotification.notificationId.equals(item.notificationId)) {
                NotificationStore.save(item);
                item.prepare();
                MainHandler.get().post(new PostedRunnable(2, item));
                lastNotification = item;
            }
        }
        if (app != null) {
            // position to page
            if (app.containsKey("page")) {
                int position;
                if (app.containsKey("page")) {
                    position = app.getInt("page");
                } else {
                    position = 0;
                }
                // A "page" extra moves the pager when it is zero or more; Bundle.getInt returns 0
                // when the stored value is not an int.
                if (position >= 0) {
                    binding.viewPager.setCurrentItem(position);
                }
            }

            app.containsKey("target");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The current activity is registered again on each resume, so
        // FrameworkApplication.getCurrentActivity points back here after another activity has been
        // in front.
        FrameworkApplication.setCurrentActivity(this);
        // manager.activity was set during the first onStart, which runs before the first onResume.
        // The owned flag comes from this activity's private preferences and the active flag from
        // ConfigStore.
        IapManager manager = IapManager.getInstance();
        manager.hasOwned = manager.activity.getPreferences(0).getBoolean("ouf", false);
        manager.hasActive = ConfigStore.getBoolean("bbc", false);
        // Publishing hasActive to viewModel.visible notifies the PremiumObserver registered in
        // onCreate.
        viewModel.visible.setValue(IapManager.getInstance().hasActive);
        // applyThemeEffects acts only while a theme is active; onPause and onStop undo it through
        // stopEffects.
        applyThemeEffects();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause and stop run the same teardown. stopEffects nulls hideHandler after clearing it,
        // so the second call finds no handler to clear.
        if (initialized) {
            ClipboardHelper.pause();
            GameAudioManager.getInstance().stopAll();
            stopEffects();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (initialized) {
            ClipboardHelper.pause();
            GameAudioManager.getInstance().stopAll();
            stopEffects();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Teardown runs only after a completed first start. Every step after stopEffects sits
        // inside one try, so an exception skips the remaining steps, including ending the process,
        // and is only printed.
        if (initialized) {
            stopEffects();
            try {
                Analytics.logEvent("exit", "exit", "home");
                // unbind from overlay service
                if (OverlayService.isRunning()) {
                    OverlayService.instance.hideSpeechBar();
                }
                // reset notification, broadcast
                if (connectivityReceiver != null) {
                    // The receiver registered in onCreate is unregistered here; a receiver left
                    // registered when its activity is destroyed is reported as leaked by the
                    // platform.
                    unregisterReceiver(connectivityReceiver);
                }
                IapManager manager = IapManager.getInstance();
                PurchaseReceiver purchaseReceiver = manager.purchaseReceiver;
                if (purchaseReceiver != null) {
                    // The purchase receiver is unregistered through IapManager's activity, and
                    // only when one exists.
                    manager.activity.unregisterReceiver(purchaseReceiver);
                }
                GameAudioManager.getInstance().stopAll();
                // The shared database instance is closed only if it was ever created.
                MyDatabase database = MyDatabase.INSTANCE;
                if (database != null) {
                    database.close();
                }
                try {
                    NotificationHelper.cancel(1000);
                    // The overlay service is stopped through its own instance. A failure in this
                    // inner block is printed, and the rest of the teardown still runs.
                    if (OverlayService.isRunning() && OverlayService.isRunning()) {
                        OverlayService service = OverlayService.instance;
                        service.stopSelf();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ClipboardHelper.release();
                TtsSpeaker.init();
                TtsSpeaker.engine.stop();
                TtsSpeaker.engine.shutdown();
                TtsSpeaker.lastText = "";
                // clean up
                AnalyticsTracker.stop();
                NotificationHelper.cancel(1000);
                androidx.activity.n_2.u();
                // After a 10 ms pause, whose interruption is ignored, killProcess ends this app's
                // own process. Nothing after it runs, and all static singletons are lost, so the
                // next launch starts from a fresh process.
                try {
                    Thread.sleep(10L);
                } catch (Exception ignore) {
                }
                // death
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings page gets the avatar crop and the Facebook login results it started from
        // here.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof SettingsFragment) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Request code 150 refreshes the owned and active flags as onResume does and republishes
        // visibility. Request code 100 starts the overlay once draw-over permission is granted;
        // the SDK check is needed because Settings.canDrawOverlays exists only from API 23.
        if (requestCode == 150) {
            // reload billing status
            IapManager manager = IapManager.getInstance();
            manager.hasOwned = manager.activity.getPreferences(0).getBoolean("ouf", false);
            manager.hasActive = ConfigStore.getBoolean("bbc", false);
            viewModel.visible.setValue(IapManager.getInstance().hasActive);
        } else if (requestCode == 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Settings.canDrawOverlays(this)) {
            startOverlay();
        }
        Iterator iterator = PendingRequests.pendingRequests.iterator();
        while (iterator.hasNext()) {
            ((PendingRequests.PendingRequestsTag) iterator.next()).getClass();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // A gain of focus re-runs DisplayUtils.update, the same call onCreate makes once.
            DisplayUtils.update(this);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first plays sound 4. It then returns to the lessons tab from any other tab, and
        // only on the lessons tab does it open the exit dialog. super is never called, so back
        // never finishes the activity directly.
        GameAudioManager audioManager = GameAudioManager.getInstance();
        audioManager.playSound(4);
        // check current fragment
        if (binding.bottomNavigation.getSelectedItemId() != R.id.nav_lessons) {
            binding.bottomNavigation.setSelectedItemId(R.id.nav_lessons);
        } else {
            // show exit dialog
            String name = String.format("%s %s,", getString(R.string.dear), AppSettings.getDisplayName());
            // The title uses the format "%s %s,": the dear string, the display name and a trailing
            // comma. With "Dear" and the name "User" it reads "Dear User,".
            Analytics.logEvent("ask", "exit", "home");
            if (ExitDialog.instance == null) {
                ExitDialog.instance = new ExitDialog();
            }
            ExitDialog exitDialog = ExitDialog.instance;
            String body = HtmlUtils.getResourceString(R.string.exit_body);
            HtmlUtils.getResourceString(R.string.ag_dear_user);
            // showing stops a second back press from building another dialog while one is up. It
            // is set true only after the dialog is shown, and ExitCancelListener receives the
            // dialog for the cancel path.
            if (!exitDialog.showing) {
                exitDialog.titleView.setText(name);
                exitDialog.bodyView.setText(body);
                // The body is converted to styled HTML by MiscUtils and set as HTML, replacing the
                // plain text set just before.
                String html = MiscUtils.toStyledHtml(body);
                HtmlUtils.setHtml(exitDialog.bodyView, html);
                View content = exitDialog.view;
                ((AdView) content.findViewById(R.id.adViewExit)).setVisibility(View.GONE);
                if (!exitDialog.showing) {
                    try {
                        // The builder uses FrameworkApplication's current activity, which onCreate
                        // and onResume point at this activity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FrameworkApplication.getCurrentActivity(),
                                R.style.ExitDialogTheme);
                        builder.setCancelable(true).setIcon(android.R.drawable.ic_dialog_info);
                        builder.setOnCancelListener(new ExitCancelListener(exitDialog));
                        exitDialog.dialog = builder.create();
                        if (content.getParent() != null) {
                            ((ViewGroup) content.getParent()).removeView(content);
                        }
                        exitDialog.dialog.show();
                        Window window = exitDialog.dialog.getWindow();
                        Objects.requireNonNull(window);
                        // Width is the screen width minus 80 px, so a 1080 px screen gives 1000
                        // px. A null window makes requireNonNull throw; the catch prints it, and
                        // showing stays false.
                        window.setLayout(DisplayUtils.getScreenSize().x - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
                        exitDialog.dialog.setContentView(content);
                        exitDialog.showing = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public final void startOverlay() {
        try {
            // The overlay service starts only when Browser.isSupported is true, and any exception
            // from the check or from startService is printed instead of thrown.
            if (Browser.isSupported()) {
                // start our Overlay service
                Intent intent = new Intent(this, OverlayService.class);
                startService(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void hideLoading() {
        // Setting a click listener makes the loading box clickable, so taps land on it rather than
        // on the views beneath; showLoading and setLoadingProgress do the same.
        setLoadingClickListener();
        // hide everything
        AnimatorHandle animator = loadingAnimator;
        // Both animations are cancelled and their fields nulled so the next showLoading rebuilds
        // them, because it only creates them when the fields are null. The box then fades out over
        // 1000 ms, and HideAnimationCallback runs at the end.
        if (animator != null) {
            animator.animator.cancel();
            loadingAnimator = null;
        }
        if (shakeAnimation != null) {
            shakeAnimation.stop(false);
            shakeAnimation = null;
        }
        YoYo.with(Techniques.FadeOut).duration(1000L).onEnd(new HideAnimationCallback(this))
                .playOn(binding.loadingComponent.mainLoadingBox);
    }

    public final void bindOfflineListeners() {
        // bind listeners
        binding.tvNotConnected.setOnClickListener(new ControlClickListener(1, this));

        // Each connectivity widget gets its own listener. onStart calls this method in both
        // connectivity branches, so the handlers exist before the box is first shown.
        binding.connectivityComponent.btnHomeNotificationAction.setOnClickListener(new RetryClickListener(1, this));

        ((TextView) binding.connectivityComponent.tvHomeNotificationTitle).setOnClickListener(new ClickDispatcher(1, this));

        binding.connectivityComponent.tvHomeNotificationHide.setOnClickListener(new AnimatedClickListener(0, this));
    }

    public final void checkLogin() {
        String i = AppSettings.getDeviceId();
        LoadCallback loadCallback = new LoadCallback(this);
        // When online, it shows loading and sends the check with pid 3, a chk, the device ID and
        // v2 1 in mode 4, and ProfileLoginCallback passes the outcome to LoadCallback. When
        // offline, LoadCallback.onResult gets "#nointernet" directly on this thread and hides the
        // loading overlay itself.
        if (NetworkUtils.isConnected()) {
            showLoading();
            String url = CacheKeys.ApiConfig.loginUrl;
            HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(url);
            AppContext.getInstance();
            builder.addParam("pid", "3");
            builder.addParam("a", "chk");
            builder.addParam("i", i);
            builder.addParam("v2", "1");
            builder.mode = 4;
            HttpRequest request = new HttpRequest<>(builder);
            request.execute(new ProfileLoginCallback(loadCallback, builder));
        } else {
            loadCallback.onResult("#nointernet");
        }
    }

    public final void setLoadingClickListener() {
        binding.loadingComponent.mainLoadingBox.setOnClickListener(new EmptyClickListener());
    }

    /**
     * The value is shown as given: 42 sets the bar to 42 and the label to "42%", where the doubled
     * %% in the format produces the literal percent sign.
     */
    public final void setLoadingProgress(int percent) {
        setLoadingClickListener();
        binding.loadingComponent.mainLoadingProgressBar.setProgress(percent);
        binding.loadingComponent.mainLoadingPercent.setText(String.format("%d%%", Integer.valueOf(percent)));
    }

    public final void showOfflineBox() {
        // The box fades in over 100 ms and is made visible, and FadeOutRunnable is scheduled 5000
        // ms later on a new offlineHandler, the same timing as onStart's offline branch.
        ConstraintLayout offlineContainer = (ConstraintLayout) binding.connectivityComponent.rootView;
        YoYo.with(Techniques.FadeInLeft).duration(100L).playOn(offlineContainer);
        ((ConstraintLayout) binding.connectivityComponent.rootView).setVisibility(View.VISIBLE);
        offlineHandler = new Handler();
        offlineHandler.postDelayed(new FadeOutRunnable(this), 5000L);
    }

    public final void showOfflineDialog(String response) {
        // Only the "#nointernet" response opens the popup; any other value does nothing. Choosing
        // the positive button finishes this activity.
        if ("#nointernet".equals(response)) {
            String title = getString(R.string.offline_mode);
            String message = getString(R.string.internet_error);
            new PopupDialog().showInfo(this, title, message, new PopupDialog.DialogCallback() {
                @Override
                public final void onPositive() {
                    HomeFragmentActivity.this.finish();
                }

                @Override
                public final void onNegative() {
                }
            });
        }
    }

    public final void loadConfig() {
        ResourceDownloadStarter responseHandler = new ResourceDownloadStarter(this);
        // When online, progress is set to 1, and the config request carries pid 3 and the app
        // version, tagged req_dl_cfg in mode 4; JsonObjectResultHandler hands the result to
        // ResourceDownloadStarter. When offline, the config state is recorded as none, progress
        // jumps to 10 and ResourceDownloadStarter.start runs at once.
        if (NetworkUtils.isConnected()) {
            setLoadingProgress(1);
            String url = CacheKeys.ApiConfig.configUrl;
            HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(url);
            AppContext.getInstance();
            builder.addParam("pid", "3");
            AppContext.getInstance();
            builder.addParam("v", AppContext.getVersion());
            builder.tag = "req_dl_cfg";
            builder.mode = 4;
            HttpRequest request = new HttpRequest<>(builder);
            request.execute(new JsonObjectResultHandler(responseHandler));
        } else {
            AppSettings.setConfigState("none");
            setLoadingProgress(10);
            new JSONObject();
            responseHandler.start();
        }
    }

    public final void showNoInternetDialog() {
        Analytics.logEvent("suggest", "online", "home");
        // The positive callback calls checkLogin again, so accepting loops back into the login
        // check. The dialog is built on the current activity with the spacer and red button
        // hidden, leaving only the green button labelled Ok, whose MenuClickListener receives the
        // dialog.
        PopupDialog.DialogCallback callback = new PopupDialog.DialogCallback() {
            @Override
            public final void onPositive() {
                HomeFragmentActivity.this.checkLogin();
            }

            @Override
            public final void onNegative() {
            }
        };
        FrameworkApplication.getCurrentActivity();
        PopupDialog dialog = new PopupDialog();
        Activity context = FrameworkApplication.getCurrentActivity();
        String title = HtmlUtils.getResourceString(R.string.offline_mode);
        String message = HtmlUtils.getResourceString(R.string.internet_error);
        if (!dialog.showing) {
            dialog.activity = context;
            dialog.callback = callback;
            dialog.title = title;
            dialog.message = message;
            dialog.bindViews();
            dialog.spacer.setVisibility(View.GONE);
            dialog.redButton.setVisibility(View.GONE);
            dialog.greenButton.setText("Ok");
            dialog.greenButton.setOnClickListener(new MenuClickListener(9, dialog));
            dialog.showContent(dialog.contentView);
        }
    }

    /**
     * hideHandler is this activity's own main-thread handler. removeCallbacksAndMessages(null)
     * clears only the theme posts made on it.
     */
    public final void stopEffects() {
        // The Lottie view's view animation is cleared first, then the pending theme posts, and
        // then the theme layers are hidden; onPause, onStop and onDestroy all call this method.
        binding.lottieThemeFx.clearAnimation();
        Handler handler = this.hideHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.hideHandler = null;
        }

        AppThemeManager.hideThemeLayers(binding.themeEffects);
    }

    public final void applyThemeEffects() {
        // Nothing happens unless a theme is active. The handler is reused until stopEffects nulls
        // it, and its queue is cleared before posting so only one DelayedRunnable is pending; the
        // delay comes from MiscUtils.randomInRange(4000, 15000), for example 9000 ms.
        if (AppThemeManager.isThemeActive()) {
            if (hideHandler == null) {
                hideHandler = new Handler(Looper.getMainLooper());
            }
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler.postDelayed(new DelayedRunnable(2, this), MiscUtils.randomInRange(4000, 15000));

            // The event icon is visible only when the device is connected; otherwise it is
            // INVISIBLE, which keeps its layout space.
            binding.eventBoxItem.setVisibility(NetworkUtils.isConnected() && AppThemeManager.isThemeActive()
                    ? View.VISIBLE : View.INVISIBLE);
            if (AppThemeManager.isThemeActive()) {
                // The icon shakes with five repeats, and HomeListener is called when the shake
                // starts.
                YoYo.with(Techniques.Shake).repeat(5).onStart(new HomeListener(this)).playOn(binding.eventBoxItem);
            }
            AppThemeManager.applyThemeLayers(binding.themeEffects);
            MainBinding binding = this.binding;
            if (binding != null) {
                // The theme colour is turned into a ColorStateList, and its default colour paints
                // the root background.
                int color = ColorResolver.toColorStateList(AppThemeManager.getCurrentTheme().themeColor).getDefaultColor();
                binding.rootView.setBackgroundColor(color);
            }

        }
    }

    public final void showHomeFragment() {
        // This adds ApTutorialFragment, not a home page, to the my_fragment container after making
        // the container visible. Reordering lets the fragment manager optimise the transaction,
        // and commit schedules it to run asynchronously.
        binding.myFragment.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setReorderingAllowed(true);
        ft.add(R.id.my_fragment, ApTutorialFragment.class, null);
        ft.commit();
    }

    public final void showLoading() {
        // Each call makes the loading root and box visible again. The logo animation and the
        // info-box slide-in are created only when their fields are null, so repeated calls do not
        // stack animations.
        setLoadingClickListener();
        binding.loadingComponent.root.setVisibility(View.VISIBLE);
        if (loadingAnimator == null) {
            List<Animator.AnimatorListener> listeners = new ArrayList<>();
            // init animator
            BaseViewAnimator animatorClazz;
            try {
                // SlideUpAnimation is created by reflection through its no-argument constructor;
                // if that fails, an Error is thrown, and nothing here catches it.
                animatorClazz = (BaseViewAnimator) SlideUpAnimation.class.newInstance();
            } catch (Exception e) {
                throw new Error("Can not init animatorClazz instance");
            }
            // start animation
            View target = binding.loadingComponent.ivLoadingLogo;
            // setTarget resets the view, then prepares the animation on it.
            animatorClazz.setTarget(target);
            // Pivots are set to the view's centre from its measured size. Before the first layout
            // pass the measured size is 0, so the pivot sits at the top-left corner.
            target.setPivotX(target.getMeasuredWidth() / 2.0F);
            target.setPivotY(target.getMeasuredHeight() / 2.0F);
            animatorClazz.setDuration(500L);
            // Zero repeats with RESTART mode means the slide plays once over 500 ms; the set gets
            // no interpolator and no start delay.
            animatorClazz.setRepeatTimes(0);
            animatorClazz.setRepeatMode(ValueAnimator.RESTART);

            AnimatorSet animatorSet = animatorClazz.getAnimatorAgent();
            animatorSet.setInterpolator(null);
            animatorSet.setStartDelay(0L);
            if (listeners.size() > 0) {
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    animatorSet.addListener((Animator.AnimatorListener) iterator.next());
                }
            }
            // start applies the repeat count and mode to each child animator and the duration to
            // the set, then starts it.
            animatorClazz.start();
            // The handle keeps the animator so hideLoading can cancel it later.
            loadingAnimator = new AnimatorHandle(animatorClazz, target);
        }
        if (shakeAnimation == null) {
            // The info box slides in over 500 ms; the returned YoYoString lets hideLoading stop
            // it.
            shakeAnimation = YoYo.with(Techniques.SlideInUp).duration(500L).playOn(binding.loadingComponent.boxLoadingInfo);
        }
        binding.loadingComponent.mainLoadingBox.setVisibility(View.VISIBLE);
    }

    /**
     * Has no methods; it is used only as the type of offlineListener.
     */
    public interface OfflineListener {
    }

    /**
     * A fixed five-page adapter for ViewPager2: 0 is home, 1 games, 2 dictionary, 3 notifications
     * and 4 settings, and any other index also yields GamesFragment.
     */
    public static final class HomePagerAdapter extends FragmentStateAdapter {

        public HomePagerAdapter(HomeFragmentActivity act) {
            // A FragmentStateAdapter built from the activity uses that activity's fragment manager
            // and lifecycle.
            super(act);
        }

        @Override
        public final int getItemCount() {
            return 5;
        }

        @Override
        public final Fragment createFragment(int i) {
            switch (i) {
                case 0:
                    return new HomeFragment();
                case 1:
                    return new GamesFragment();
                case 2:
                    return new DictionaryFragment();
                case 3:
                    return new NotificationsFragment();
                case 4:
                    return new SettingsFragment();
                default:
                    return new GamesFragment();
            }
        }
    }
}
