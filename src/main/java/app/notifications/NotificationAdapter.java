package app.notifications;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import clicks.ViewClickListener;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.util.misc.MiscUtils;
import model.NotificationItem;
import dispatch.ClickDispatcher;
import colors.ColorResolver;
import text.HtmlUtils;

/**
 * Adapter for notification rows. It keeps the list it was given, not a copy, so edits made
 * elsewhere to that list show up here after a notify call.
 */
public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public final Context context;

    public final View.OnClickListener clickListener;
    public final ArrayList<NotificationItem> items;

    @Override
    public final int getItemViewType(int i) {
        return 1;


    }


    @Override
    public final int getItemCount() {
        ArrayList<NotificationItem> arrayList = this.items;
        // A null list gives zero rows instead of an exception.
        return arrayList == null ? 0 : arrayList.size();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        NotificationItem notificationItem = this.items.get(i);
        TextView textView = viewHolder.titleView;
        textView.setTag(notificationItem);
        textView.setTextColor(ColorResolver.resolve(R.color.black));
        // The type must not be null, since contains() is called on it. Alert types get an amber
        // badge and everything else gets gray.
        int backgroundResId = notificationItem.type.contains("alert") ? R.drawable.shape_oval_amber : R.drawable.shape_oval_gray;
        TextView newBadge = viewHolder.newBadge;
        newBadge.setBackgroundResource(backgroundResId);
        // An unread row (read == 0) replaces that background with green and plays the StandUp
        // animation 20 times.
        if (notificationItem.read == 0) {
            newBadge.setBackgroundResource(R.drawable.shape_oval_green);
            YoYo.with(Techniques.StandUp).repeat(20).playOn(newBadge);
        } else {
            // Holders are recycled, so read rows clear any animation left over from an unread row
            // bound earlier.
            newBadge.clearAnimation();
        }
        HtmlUtils.setTrimmedHtml(textView, MiscUtils.toStyledHtml(notificationItem.title));
        // All three conversions below use the same Analytics.toLocalTime value, so the choice of
        // format and the printed text always agree.
        long localTime = Analytics.toLocalTime(notificationItem.timestamp);
        Date date = new Date(localTime);
        Calendar today = Calendar.getInstance();
        Calendar sentDay = Calendar.getInstance();
        sentDay.setTime(date);
        DateFormat format;
        // Choose the format. The same calendar day as now shows the time only, such as "14:05".
        // The same year shows day and month. Anything older adds a two-digit year.
        if (today.get(Calendar.YEAR) == sentDay.get(Calendar.YEAR) && today.get(Calendar.MONTH) == sentDay.get(Calendar.MONTH) && today.get(Calendar.DATE) == sentDay.get(Calendar.DATE)) {
            format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            Calendar thisYear = Calendar.getInstance();
            Calendar sentYear = Calendar.getInstance();
            sentYear.setTime(new Date(Analytics.toLocalTime(notificationItem.timestamp)));
            format = thisYear.get(Calendar.YEAR) == sentYear.get(Calendar.YEAR)
                    ? new SimpleDateFormat("dd-MM", Locale.getDefault()) : new SimpleDateFormat("dd-MM-yy", Locale.getDefault());
        }
        format.setTimeZone(TimeZone.getDefault());
        viewHolder.dateView.setText(format.format(new Date(Analytics.toLocalTime(notificationItem.timestamp))));
        HtmlUtils.setTrimmedHtml(viewHolder.bodyView, MiscUtils.toStyledHtml(notificationItem.body));
        // The icon is always hidden for every row.
        viewHolder.iconView.setVisibility(View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tip_row, viewGroup, false);
        // The constructor only accepts an Activity, so this cast cannot fail.
        Activity activity = (Activity) this.context;
        return new ViewHolder(itemView, this.clickListener);
    }

    /**
     * Holds the row's child views, looked up once instead of on every bind.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public static final int ITEM_TYPE = 0;
        public final TextView bodyView;
        public final TextView dateView;
        public final ImageView iconView;
        public final View itemView;
        public final TextView newBadge;
        public final TextView titleView;

        public ViewHolder(View view, View.OnClickListener onClickListener) {
            super(view);
            this.itemView = view;
            this.titleView = view.findViewById(R.id.tv_notif_item_title);

            this.bodyView = view.findViewById(R.id.tv_notif_item_body);
            this.newBadge = view.findViewById(R.id.tv_notif_item_new);
            this.dateView = view.findViewById(R.id.tv_notif_item_date);
            this.iconView = view.findViewById(R.id.iv_tip_icon);
            // The whole row is clickable, and the click goes through ClickDispatcher to the
            // listener given to the adapter.
            view.setOnClickListener(new ClickDispatcher(this, 2, onClickListener));
        }
    }

    public NotificationAdapter(Activity activity, ArrayList<NotificationItem> arrayList, ViewClickListener viewClickListener) {
        this.context = activity;
        this.items = arrayList;
        this.clickListener = viewClickListener;
    }


}
