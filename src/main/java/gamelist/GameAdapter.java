/*
 * Binds a list of GameItem objects to rows inflated from menu_item_ui. Each row gets its texts,
 * colours, icon and background, plus a GameTag that one shared click listener reads to start the
 * game. The adapter reads the items list live, so the list's owner must notify the adapter after
 * changing it.
 */
package gamelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;

import gamedata.GameTag;
import images.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the games list (layout menu_item_ui). Every row carries a GameTag for the one click
 * listener.
 */
public final class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {
    public final ArrayList<GameItem> items;
    public final View.OnClickListener clickListener;

    public GameAdapter(ArrayList<GameItem> items, View.OnClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_ui, parent, false);
        // The listener is set once when a row is created and stays with the row through recycling.
        // The per-row data goes in the tag instead.
        view.setOnClickListener(clickListener);
        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        GameItem item = items.get(position);
        holder.titleView.setText(item.title);
        holder.titleView.setTextColor(item.titleColor);
        holder.descriptionView.setText(item.description);
        holder.descriptionView.setTextColor(item.descriptionColor);
        // A value of -1 means no resource and is mapped to 0, which clears the image, so a
        // recycled row does not show the previous game's icon.
        holder.iconView.setImageResource(item.iconRes != -1 ? item.iconRes : 0);
        // A URL, when present, loads after the resource is set, so the loaded image replaces
        // whatever the resource showed.
        if (!item.iconUrl.isEmpty()) {
            ImageLoader.getInstance().load(item.iconUrl).into(holder.iconView);
        }
        holder.imageView.setImageResource(item.imageRes != -1 ? item.imageRes : 0);
        if (!item.imageUrl.isEmpty()) {
            ImageLoader.getInstance().load(item.imageUrl).into(holder.imageView);
        }
        // The tag is rebuilt on every bind, so a click always reports the game this row currently
        // shows.
        holder.itemView.setTag(new GameTag(item.kind, item.filter, item.activity));
    }

    public static final class GameViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descriptionView;
        public final ImageView iconView;
        public final ImageView imageView;

        public GameViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.itemTitle);
            descriptionView = view.findViewById(R.id.itemDes);
            iconView = view.findViewById(R.id.itemIcon);
            imageView = view.findViewById(R.id.itemBackground);
        }
    }
}
