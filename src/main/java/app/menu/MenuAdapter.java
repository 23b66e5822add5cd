package app.menu;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;

import images.ImageLoader;
import images.ImageRequest;
import colors.ColorResolver;

import java.util.ArrayList;

/**
 * RecyclerView adapter that shows MenuItem2 entries as menu rows.
 */
public final class MenuAdapter extends RecyclerView.Adapter {
    public ArrayList<MenuItem2> items = new ArrayList<>();
    /**
     * A color resource, used behind remote images and at the bottom of the footer gradient.
     */
    public final int layoutRes = R.color.black_pure_semi_bg;
    public final View.OnClickListener clickListener;

    /**
     * Constructs a MenuAdapter with the given items and click listener.
     *
     * @param items         The list of MenuItem2 to display.
     * @param clickListener Listener to handle item clicks.
     */
    public MenuAdapter(ArrayList<MenuItem2> items, View.OnClickListener clickListener) {
        // The caller's list is kept by reference; later changes to it appear after the adapter is
        // notified.
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * Returns the number of items in the adapter.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inflates the layout for each item and returns a new MenuViewHolder.
     *
     * @param parent   The parent ViewGroup.
     * @param viewItem The view type (unused).
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewItem) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item_ui, parent, false);
        RecyclerView.ViewHolder holder = new MenuViewHolder(v);
        // One listener serves every row; it finds the item through the view tag set in
        // onBindViewHolder.
        holder.itemView.setOnClickListener(this.clickListener);
        return holder;
    }

    /**
     * Populates the item data into the ViewHolder at the specified position.
     *
     * @param holder   The ViewHolder to update.
     * @param position The position of the item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MenuViewHolder.
        MenuViewHolder vh = (MenuViewHolder) holder;
        MenuItem2 item = items.get(position);
        vh.titleView.setText(item.title);
        vh.titleView.setTextColor(item.titleColor);
        vh.descriptionView.setText(item.description);
        vh.footerView.setVisibility(item.imageUrl.isEmpty() ? View.GONE : View.VISIBLE);
        // Setting resource 0 clears the icon a recycled holder showed for an earlier item.
        if (item.iconRes != -1) vh.iconView.setImageResource(item.iconRes); else vh.iconView.setImageResource(0);
        // Stops an earlier wobble before a new one starts, also for a row that has no icon URL.
        if (vh.wobble != null) {
            vh.wobble.stop(true);
            vh.wobble = null;
        }
        if (!item.iconUrl.isEmpty()) {
            ImageLoader.getInstance().load(item.iconUrl).into(vh.iconView);
            // With animate_icon on, the icon wobbles 5 times at 2000 ms each.
            vh.iconView.clearAnimation();
            if(AppThemeManager.getCurrentTheme().animate_icon) vh.wobble = YoYo.with(Techniques.Wobble).repeat(5).duration(2000).playOn(vh.iconView);
        }

        // The background is hidden only when the item has neither backgroundRes nor imageUrl.
        vh.backgroundView.setVisibility(item.backgroundRes == -1 && item.imageUrl.isEmpty() ? View.GONE : View.VISIBLE);
        if (item.backgroundRes != -1) {
            vh.backgroundView.setImageResource(item.backgroundRes);
            vh.backgroundView.setBackgroundResource(item.backgroundRes);
        }

        if (!item.imageUrl.isEmpty()) {
            ImageRequest request = ImageLoader.getInstance().load(item.imageUrl);
            // A remote image is loaded after any backgroundRes, so it is applied last, over a
            // layoutRes color fill.
            request.backgroundMode = true;
            request.into(vh.backgroundView);
            vh.backgroundView.setBackgroundColor(ColorResolver.getColor(layoutRes));
        }

        vh.iconView.setVisibility(View.VISIBLE);

        if (!item.imageUrl.isEmpty()) {
            @ColorInt
            int bg = ColorResolver.getColor(layoutRes);
            // Over an image the description color is a blend of the description and title colors.
            vh.descriptionView.setTextColor(ColorUtils.blendARGB(item.descriptionColor.getDefaultColor(), item.titleColor.getDefaultColor(), 0.5f));
            // The gradient runs from color 0, fully transparent, at the top to the layoutRes color
            // at the bottom; the footer is visible only for items with imageUrl.
            vh.footerView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, bg}));
        } else {
            vh.descriptionView.setTextColor(item.descriptionColor);
        }

        vh.item = item;
        vh.itemView.setTag(item);
    }

    /**
     * ViewHolder for menu list items.
     * Holds references to views and applies data from a MenuItem2.
     */
    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        public View itemParent;
        public final TextView titleView;
        public final TextView descriptionView;
        public final ImageView iconView;
        public final ImageView backgroundView;
        public final View footerView;
        public MenuItem2 item = new MenuItem2();
        private YoYo.YoYoString wobble;

        public MenuViewHolder(View view) {
            super(view);
            itemParent = view.findViewById(R.id.itemParent);
            titleView = (TextView) view.findViewById(R.id.itemTitle);
            descriptionView = (TextView) view.findViewById(R.id.itemDes);
            iconView = (ImageView) view.findViewById(R.id.itemIcon);
            backgroundView = (ImageView) view.findViewById(R.id.itemBackground);
            footerView = view.findViewById(R.id.bg_footer);
            this.itemParent = view.findViewById(R.id.itemParent);
            // Tags the view with an empty item until onBindViewHolder replaces the tag.
            view.setTag(item);
        }
    }
}
