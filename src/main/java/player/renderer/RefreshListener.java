/*
 * Each pull calls buildUrl anew and loads the result into the dialog's web view, so the address
 * reflects the dialog's state at refresh time.
 */
package player.renderer;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.game.ui.LeaderboardDialog;

/** Pull-to-refresh on the leaderboard loads its page again. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LeaderboardDialog dialog;

    public RefreshListener(LeaderboardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRefresh() {
        dialog.binding.webView.loadUrl(dialog.buildUrl());
    }
}
