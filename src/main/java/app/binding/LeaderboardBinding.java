/*
 * Collects the leaderboard page's views into final public fields assigned once by the constructor,
 * without inflating or looking anything up. These are a progress bar, a swipe-to-refresh
 * container, three text views and an HWebView.
 */
package app.binding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvator.libs.network.webview.HWebView;

/** Views of the leaderboard page (layout popup_leaderboard). */
public final class LeaderboardBinding {
    public final RelativeLayout root;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView fbShare;
    public final TextView back;
    public final TextView header;
    public final HWebView webView;

    /**
     * Stores the seven views in parameter order; fbShare, back and header are all TextViews, so
     * their order matters.
     */
    public LeaderboardBinding(RelativeLayout root, ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout,
                              TextView fbShare, TextView back, TextView header, HWebView webView) {
        this.root = root;
        this.progressBar = progressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.fbShare = fbShare;
        this.back = back;
        this.header = header;
        this.webView = webView;
    }
}
