/*
 * Holds the notifications tab's views in final public fields set once by the constructor. These
 * are a RecyclerView for the list, a SwipeRefreshLayout for pull-to-refresh, a progress bar,
 * moreImage, and emptyIcon with emptyMessage for an empty list.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of the fragment_notifications layout (the notifications tab).
 */
public final class NotificationsBinding {
    public final RelativeLayout root;
    public final ProgressBar progressBar;
    public final ImageView emptyIcon;
    public final RecyclerView notificationList;
    public final SwipeRefreshLayout refreshLayout;
    public final ImageView moreImage;
    public final TextView emptyMessage;

    /**
     * Takes the views positionally; emptyIcon and moreImage are both ImageViews, so swapping them
     * compiles unnoticed.
     */
    public NotificationsBinding(RelativeLayout root, ProgressBar progressBar, ImageView emptyIcon, RecyclerView notificationList,
            SwipeRefreshLayout refreshLayout, ImageView moreImage, TextView emptyMessage, View divider) {
        this.root = root;
        this.progressBar = progressBar;
        this.emptyIcon = emptyIcon;
        this.notificationList = notificationList;
        this.refreshLayout = refreshLayout;
        this.moreImage = moreImage;
        this.emptyMessage = emptyMessage;
    }
}
