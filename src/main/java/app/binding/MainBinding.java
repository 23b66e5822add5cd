/*
 * Groups the main screen's root ConstraintLayout with its child views and four nested bindings
 * (app bar, connectivity, loading and theme effects), so callers reach all of them through one
 * object.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.ads.LoadingComponentBinding;
import com.google.android.gms.internal.ads.ThemeEffectsBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import t8.AppBarBinding;

/**
 * Plain holder for the main screen's views and sub-bindings (layout activity_fragments). Nothing is
 * looked up, cast or checked here.
 */
public final class MainBinding {

    public final ConstraintLayout rootView;

    /**
     * A nested binding object rather than a view; its own members are reached through it.
     */
    public final AppBarBinding appBar;

    public final BottomNavigationView bottomNavigation;

    /**
     * Nested binding, not a single view.
     */
    public final ConnectivityBinding connectivityComponent;

    public final ImageView eventBoxItem;

    /**
     * Nested binding, not a single view.
     */
    public final LoadingComponentBinding loadingComponent;

    public final ProgressBar loadingEverywhere;

    public final LottieAnimationView lottieThemeFx;

    /**
     * Hosts the fragments shown on the main screen.
     */
    public final FragmentContainerView myFragment;

    /**
     * Nested binding, not a single view.
     */
    public final ThemeEffectsBinding themeEffects;

    public final TextView tvNotConnected;

    public final ViewPager2 viewPager;

    /**
     * No argument is null-checked.
     */
    public MainBinding(ConstraintLayout rootView, AppBarBinding appBar,
                       final BottomNavigationView bottomNavigation, ConnectivityBinding connectivityComponent,
                       ImageView eventBoxItem, LoadingComponentBinding loadingComponent, ProgressBar loadingEverywhere,
                       LottieAnimationView lottieThemeFx, FragmentContainerView myFragment, ThemeEffectsBinding themeEffects,
                       TextView tvNotConnected, ViewPager2 viewPager) {
        // Every field is final and set only here, so no reference can be swapped after
        // construction, although the views themselves stay mutable.
        this.rootView = rootView;
        this.appBar = appBar;
        this.bottomNavigation = bottomNavigation;
        this.connectivityComponent = connectivityComponent;
        this.eventBoxItem = eventBoxItem;
        this.loadingComponent = loadingComponent;
        this.loadingEverywhere = loadingEverywhere;
        this.lottieThemeFx = lottieThemeFx;
        this.myFragment = myFragment;
        this.themeEffects = themeEffects;
        this.tvNotConnected = tvNotConnected;
        this.viewPager = viewPager;
    }
}
