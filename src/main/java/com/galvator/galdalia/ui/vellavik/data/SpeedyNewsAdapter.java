/*
 * Feeds a RecyclerView with SpeedyNewsObject rows. Each row is inflated from speedy_article_small,
 * bound by position from Items, and given a view holder whose Tag holds its current item. Holders
 * reach back to the adapter through getOuter: onItemClick reads onItemClickListener, and the menu
 * listeners read m_isInBookmarks and viewModel. clearItems, addItem and setItems do not notify the
 * RecyclerView, so refresh must follow them before the list redraws.
 */
package com.galvator.galdalia.ui.vellavik.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecordingItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import format.NumberUtils;

import java.util.ArrayList;

import app.dictionary.SwitchClickListener2;

import popups.ToastHelper;

import tasks.SwitchRunnable;

import text.HtmlUtils;

import threading.MainHandler;

import analytics.Analytics;

import viewmodel.ReadingSession;

public class SpeedyNewsAdapter extends RecyclerView.Adapter {
    /**
     * setItems replaces this reference with the caller's list, so later changes to that list show
     * here; addItem skips items equal by id and title.
     */
    ArrayList<SpeedyNewsObject> Items = new ArrayList<>();
    ReadingSession viewModel;
    OnItemClickListener onItemClickListener;
    /**
     * Set to true only by enableBookmarkMode, with no way back; it selects the bookmark menu for
     * every row.
     */
    boolean m_isInBookmarks = false;

    public SpeedyNewsAdapter() {
    }

    public interface OnItemClickListener {
        void onItemClick(int index, SpeedyNewsObject tag);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public static final int INDEX_UNSET = 0;
        /**
         * Replaced on each bind, so click and menu handlers read the item the holder shows at
         * click time.
         */
        public SpeedyNewsObject Tag = new SpeedyNewsObject();
        public RecordingItemBinding UI;

        public static void onRemovedFromBookmarks(ItemViewHolder holder) {
            FrameworkApplication.getCurrentActivity();
            new ToastHelper().show(HtmlUtils.getString(R.string.removed_from_bookmarks));
            Handler handler = MainHandler.get();
            SpeedyNewsAdapter adapter = holder.getOuter();
            // The runnable is posted to the handler from MainHandler.get() rather than run inline.
            handler.post(new SwitchRunnable(2, adapter));
        }

        /**
         * Logs an event tagged "bne" plus the id, so id 42 gives "bne42". Then, only if a listener
         * is set, passes the holder's adapter position and Tag to it.
         */
        public static void onItemClick(ItemViewHolder holder) {
            Analytics.logEvent("view_bne_item", "bne" + holder.Tag.id, "bne");
            OnItemClickListener onItemClickListener = holder.getOuter().onItemClickListener;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition(), holder.Tag);
            }
        }

        /**
         * The more button's listener keeps this holder rather than an item, so it always sees the
         * current Tag.
         */
        public ItemViewHolder(ConstraintLayout itemView) {
            super(itemView);

            // Create Binding
            UI = RecordingItemBinding.bind(itemView);

            UI.rootView.setOnClickListener(new SwitchClickListener2(6, this));

            // Opens the article menu
            UI.more.setOnClickListener(new ArticleMenuClickListener(this, itemView));
        }

        /**
         * Returns the adapter that created this holder, which is how the static helpers and menu
         * listeners reach its state.
         */
        SpeedyNewsAdapter getOuter() {
            return SpeedyNewsAdapter.this;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate custom layout
        RecordingItemBinding ui = RecordingItemBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.speedy_article_small, null, false));
        // The view was inflated with no parent and not attached, and RecyclerView attaches it
        // itself; the holder builds its own binding from the same root.
        return new ItemViewHolder(ui.rootView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get the data model based on position
        SpeedyNewsObject item = getItem(position);

        ItemViewHolder holder2 = (ItemViewHolder) holder;

        // Store data in the viewholder for future access
        holder2.Tag = item;

        holder2.UI.title.setText(item.title);
        holder2.UI.date.setText(item.date);
        // The final date text is the raw date followed by its relative form in parentheses.
        holder2.UI.date.setText(String.format("%s (%s)", item.date, Analytics.formatRelativeDate(item.date)));
        // Today's count comes before the total, both passed through NumberUtils.formatCount.
        holder2.UI.views.setText(String.format("%s/%s views", NumberUtils.formatCount(item.views_today), NumberUtils.formatCount(item.views)));

        // Thumbnail
        Context context = holder2.itemView.getContext();
        RequestBuilder<Drawable>
                requestBuilder = Glide.with(context).load(item.thumbnail);

        // Glide loads item.thumbnail center-cropped into the icon view, using the row view's
        // context.
        requestBuilder.centerCrop().into(holder2.UI.icon);

        item.toString();
    }

    public final void clearItems() {
        Items.clear();
    }

    /**
     * The duplicate check uses SpeedyNewsObject.equals, so an item with the same id and title is
     * ignored; each add scans the whole list.
     */
    public final void addItem(SpeedyNewsObject item) {
        if(!Items.contains(item)) {
            Items.add(item);
        }
    }

    public final int getCount() {
        return Items.size();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    public final int getSize() {
        return Items.size();
    }

    /**
     * Returns null for a negative index, an index above the size, or index 0 on an empty list.
     * With 3 items, for example, -1 and 4 give null while 1 returns the second item.
     */
    public final SpeedyNewsObject getItem(int index) {
        if( index < 0 || index > getSize() ||
                (index == getSize() && index == 0) ) return null;

        return Items.get(index);
    }

    @Override
    public final int getItemCount() {
        return Items.size();
    }


    public final void enableBookmarkMode() {
        m_isInBookmarks = true;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public final void setViewModel(ReadingSession viewModel) {
        this.viewModel = viewModel;
    }

    public final void setItems(ArrayList<SpeedyNewsObject> items) {
        this.Items = items;
    }

    /**
     * Its own Tag and UI fields hide the inherited ones, so code reading them through an
     * AdsViewHolder reference sees these, which start null.
     */
    public class AdsViewHolder extends ItemViewHolder {
        public SpeedyNewsObject Tag;
        public RecordingItemBinding UI;

        protected AdsViewHolder() {
            super((ConstraintLayout) null);
        }
    }
}
