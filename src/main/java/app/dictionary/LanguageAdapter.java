/*
 * Lists languages in a RecyclerView and tracks one pending choice by adapter position. A row click
 * plays a sound, redraws the old and new chosen rows, and passes the click to the outer
 * clickListener with the chosen LanguageItem set as the view's tag. Binding paints a row solid
 * green when its code equals AppSettings.getSelectedLanguage(), a darker transparent green when it
 * is the pending choice, and plain otherwise, so the saved language is checked before the pending
 * one.
 */
package app.dictionary;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;

import java.util.ArrayList;
import java.util.Objects;

import app.audio.GameAudioManager;
import app.profile2.AppSettings;
import colors.ColorResolver;
import util.StringUtils;

public final class LanguageAdapter extends RecyclerView.Adapter {
    public final ArrayList<LanguageItem> languages;
    public View.OnClickListener clickListener;
    /**
     * -1 means no row has been picked yet.
     */
    public int selectedPosition = -1;

    public LanguageAdapter(ArrayList<LanguageAdapter.LanguageItem> data) {
        this.languages = data;
    }

    /**
     * A name and code pair; two items are equal when their codes match, whatever their names.
     */
    public static final class LanguageItem {
        public String name;
        public String code;

        public LanguageItem() {
            this.name = "";
            this.code = "";
        }

        public LanguageItem(String mName, String mCode) {
            this.name = "";
            this.code = "";
            this.name = mName;
            this.code = mCode;
        }

        @Override
        public String toString() {
            return StringUtils.finish(new StringBuilder("LanguageObject{Name='").append(name).append("', Code='"), code, "'}");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LanguageItem)) return false;

            LanguageItem item = (LanguageItem) o;
            // Only code decides equality; name is ignored.
            return this.code.equals(item.code);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.name, this.code);
        }
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            LanguageAdapter.LanguageItem data = new LanguageItem();
            // Attached to each row's text view. It refreshes the previously chosen row and the
            // newly chosen row so both rebind with the right colours, then hands the click on.
            View.OnClickListener finalListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameAudioManager.getInstance().playSound(2);

                    // The old position is refreshed before selectedPosition is overwritten;
                    // reversing the order would leave the old row highlighted.
                    notifyItemChanged(selectedPosition);
                    // Reads the row's position at click time rather than the position it was bound
                    // with.
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(selectedPosition);

                    if (LanguageAdapter.this.clickListener != null) {
                        // The tag is replaced with the item at the new position just before the
                        // outer listener runs, so that listener gets the item through the view's
                        // tag.
                        v.setTag(LanguageAdapter.this.languages.get(LanguageAdapter.this.selectedPosition));
                        LanguageAdapter.this.clickListener.onClick(v);
                    }
                }
            };
            this.nameView = itemView.findViewById(R.id.tv_language_option_name);
            this.nameView.setOnClickListener(finalListener);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_one_lang, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        LanguageItem item = this.languages.get(position);

        viewHolder.nameView.setText(item.name);
        // The tag is set at bind time too, so the row carries its item before any click.
        viewHolder.nameView.setTag(item);

        ColorStateList list;
        // Every branch sets both the background and the text colour, because a recycled view keeps
        // whatever its previous binding set.
        if (item.code.equals(AppSettings.getSelectedLanguage())) {
            viewHolder.nameView.setBackgroundColor(ColorResolver.getColor(R.color.green));
            list = ColorResolver.getColorStateList(R.color.white);
        }
        else if (this.selectedPosition == position) {
            viewHolder.nameView.setBackgroundColor(ColorResolver.getColor(R.color.green_trans_dark));
            list = ColorResolver.getColorStateList(R.color.black_green);
        }
        else {
            viewHolder.nameView.setTextColor(ColorResolver.getColorStateList(R.color.black_green));
            // Colour 0 is fully transparent. This branch sets its own text colour and returns
            // early, skipping the shared setTextColor below.
            viewHolder.nameView.setBackgroundColor(0);
            return;
        }

        viewHolder.nameView.setTextColor(list);
    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
