package app.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.ads.cx0;
import com.google.android.gms.internal.ads.ki0;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import mainui.ContentBinding;

/**
 * Plain holder for the main screen's views and sub-bindings. Nothing is looked up, cast or checked
 * here.
 */
public final class MainBinding {

    public final ConstraintLayout rootLayout;

    public final ContentBinding contentBinding;

    public final BottomNavigationView bottomNav;

    public final FragmentContainerView fragmentContainer;

    public final ToolbarBinding toolbarBinding;

    public final ImageView avatarImage;

    public final cx0 adBinding;

    public final ProgressBar progressBar;

    public final LottieAnimationView loadingAnimation;

    public final ki0 appBarBinding;

    public final TextView titleText;

    public final ViewPager2 viewPager;

    /**
     * Parameter order differs from field order: fragmentContainer comes after loadingAnimation, so
     * callers must follow the parameters. No argument is null-checked.
     */
    public MainBinding(ConstraintLayout rootLayout, ContentBinding contentBinding,
                       final BottomNavigationView bottomNav, ToolbarBinding toolbarBinding,
                       ImageView avatarImage, cx0 adBinding, ProgressBar progressBar,
                       LottieAnimationView loadingAnimation, FragmentContainerView fragmentContainer, ki0 appBarBinding,
                       TextView titleText, ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.contentBinding = contentBinding;
        this.bottomNav = bottomNav;
        this.toolbarBinding = toolbarBinding;
        this.avatarImage = avatarImage;
        this.adBinding = adBinding;
        this.progressBar = progressBar;
        this.loadingAnimation = loadingAnimation;
        this.fragmentContainer = fragmentContainer;
        this.appBarBinding = appBarBinding;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }
}
