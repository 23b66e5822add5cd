/*
 * Shows a list of WordToken letters as buttons in a RecyclerView and highlights tokens whose
 * source is "selected". Each view holder keeps the token it currently shows and the shared
 * ResultHandler. Its button click goes through a SwitchClickListener built around that holder.
 */
package app.evrenex;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;

import java.util.ArrayList;

import bindings.ItemLetterGreennBinding;
import app.codec.ResultHandler;
import colors.ColorResolver;
import app.dictionary.SwitchClickListener;
import app.words.WordToken;

// ====================================================================================================
public final class LetterAdapter extends RecyclerView.Adapter
{
    public final ResultHandler<Integer> listener;
    public ArrayList<WordToken> letters = new ArrayList<>();

    /**
     * The given list is kept by reference, not copied, so later changes by the caller appear after
     * the next notify call.
     */
    public LetterAdapter(ArrayList letters, ActivityCallback listener)
    {
        this.letters = letters;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return letters.size();
    }

    @Override
    public long getItemId(int i)
    {
        // No stable ids are offered, so RecyclerView tracks items only by position.
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View inflate = layoutInflater.inflate(R.layout.item_letter_greenn, null, false);
        ItemLetterGreennBinding binding = ItemLetterGreennBinding.bind(inflate);

        LetterViewHolder result = new LetterViewHolder((RelativeLayout) binding.root, listener);
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        LetterViewHolder holder = (LetterViewHolder) viewHolder;

        WordToken w = letters.get(i);
        // Storing the token on the holder lets its click listener read the current letter after
        // the view is recycled and rebound.
        holder.letter = w;
        ItemLetterGreennBinding binding = holder.binding;

        ((Button) binding.button).setText(w.text);
        Button button = (Button) binding.button;
        // source must not be null. A "selected" token gets white text and the button's selected
        // state, and any other token gets the green color. Both are set on every bind, so a
        // recycled button never keeps the look of its previous token.
        button.setTextColor(w.source.equals("selected") ? Color.WHITE : ColorResolver.getColor(R.color.green));
        button.setSelected(w.source.equals("selected"));
    }

    // ====================================================================================================
    public static final class LetterViewHolder extends RecyclerView.ViewHolder
    {
        public static final int VIEW_TYPE = 0;
        public final ResultHandler<Integer> listener;
        public WordToken letter;
        public final ItemLetterGreennBinding binding;

        public LetterViewHolder(RelativeLayout itemView, ResultHandler<Integer> listener)
        {
            super(itemView);

            binding = ItemLetterGreennBinding.bind(itemView);
            this.listener= listener;
            ((Button) binding.button).setOnClickListener(new SwitchClickListener(2, this));
        }
    }
}
