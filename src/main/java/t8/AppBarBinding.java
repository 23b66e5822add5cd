/*
 * Holds the top app bar's views, passed in once through the constructor and fixed thereafter, so
 * callers reach the search field, the search button and the title texts without looking them up
 * again.
 */
package t8;

import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the home screen's top app bar.
 */
public final class AppBarBinding {
    /**
     * The layout given as the binding's root; appBarLayout below is a separate RelativeLayout
     * reference.
     */
    public final RelativeLayout rootView;
    public final RelativeLayout appBarLayout;
    public final RelativeLayout boxAppTitle;
    public final RelativeLayout boxTitle;
    public final AutoCompleteTextView etHomeSearch;
    public final ImageView fabSearch;
    /**
     * Typed as a TextView whatever its name suggests, so cast and call it as a TextView; the same
     * holds for ivRulesTopLogo.
     */
    public final TextView imgLogoNewTopbarLeftDes;
    public final TextView ivRulesTopLogo;

    public AppBarBinding(RelativeLayout rootView, RelativeLayout appBarLayout, RelativeLayout boxAppTitle,
            RelativeLayout boxTitle, AutoCompleteTextView etHomeSearch, ImageView fabSearch,
            TextView imgLogoNewTopbarLeftDes, TextView ivRulesTopLogo) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.boxAppTitle = boxAppTitle;
        this.boxTitle = boxTitle;
        this.etHomeSearch = etHomeSearch;
        this.fabSearch = fabSearch;
        this.imgLogoNewTopbarLeftDes = imgLogoNewTopbarLeftDes;
        this.ivRulesTopLogo = ivRulesTopLogo;
    }
}
