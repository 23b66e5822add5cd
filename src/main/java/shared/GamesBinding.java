/*
 * Groups the games tab's root frame, banner ad view and game list in one object. Each reference is
 * set once by the constructor and never reassigned.
 */
package shared;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

/** Views of the games tab (layout fragment_games). */
public final class GamesBinding {
    public final FrameLayout root;
    public final AdView adViewMainBanner;
    public final RecyclerView rvGameList;

    public GamesBinding(FrameLayout root, AdView adViewMainBanner, RecyclerView rvGameList) {
        this.root = root;
        this.adViewMainBanner = adViewMainBanner;
        this.rvGameList = rvGameList;
    }
}
