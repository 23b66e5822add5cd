package dispatch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.notifications.NotificationAdapter;

/**
 * Row click of a list (kind 2: a notification row). The listener gets the row's title view, which
 * carries the row's item as its tag.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int kind;
    public final View.OnClickListener listener;

    public ClickDispatcher(RecyclerView.ViewHolder holder, int kind, View.OnClickListener listener) {
        this.holder = holder;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            listener.onClick(((NotificationAdapter.ViewHolder) holder).titleView);
        }
    }
}
