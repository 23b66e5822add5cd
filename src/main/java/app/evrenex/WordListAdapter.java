/*
 * Binds WordEntry items to word rows in a RecyclerView and replaces the list with DiffUtil
 * updates. Each row shows the definition as colored HTML and either the primary or the secondary
 * text. It also stores its WordEntry as the word view's tag for listeners such as
 * AnswerCheckCallback. Row buttons and the row itself get their click listeners once, when the
 * holder is created. Those listeners read the holder's views at click time, so they follow
 * whatever entry is bound later.
 */
package app.evrenex;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;

import java.util.ArrayList;

import actions.MoreClickListener;
import dictionary.PracticeClickListener;
import app.util.misc.MiscUtils;
import app.profile2.AppSettings;
import text.HtmlUtils;
import app.words.WordEntry;

// ====================================================================================================
public final class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;
    public final ArrayList<WordEntry> words;

    /**
     * The list is kept by reference, and updateWords later clears and refills this same object.
     */
    public WordListAdapter(CommonScrollingActivity context, ArrayList<WordEntry> words)
    {
        this.context = context;
        this.words = words;
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        return words == null ? 0 : words.size();
    }

    @Override
    public int getItemViewType(int pos)
    {
        // All rows share one view type, so any holder can be recycled for any position.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.common_one_word, parent, false);
        // The context is always the CommonScrollingActivity passed to the constructor, so the
        // Activity cast holds.
        return new WordViewHolder((Activity)context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos)
    {
        WordViewHolder holder = (WordViewHolder) viewHolder;
        WordEntry model = words.get(pos);
        String definition = MiscUtils.toColorHtml(model.definition);
        HtmlUtils.setHtml(holder.wordView, definition);

        // The setting is read on each bind, so a row picks up a changed choice only when it is
        // rebound.
        String pronunciation = AppSettings.useSecondaryText() ? model.secondaryText : model.primaryText;
        holder.pronunciationView.setText(pronunciation);
        holder.wordView.setTag(model);
    }

    public final void updateWords(ArrayList<WordEntry> newValues)
    {
        // The diff must run before clear, because WordDiffCallback holds this same words list;
        // clearing first would diff from an empty old list. Afterwards the adapter sends separate
        // insert and remove notifications instead of one full refresh.
        WordDiffCallback diffCallback = new WordDiffCallback(words, newValues);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        words.clear();
        words.addAll(newValues);
        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }

    // ====================================================================================================
    public static final class WordViewHolder extends RecyclerView.ViewHolder
    {
        public static final int VIEW_TYPE = 0;

        public final TextView wordView;
        public final TextView pronunciationView;
        public final View rootView;
        public final View boxView;

        public WordViewHolder(Activity activity, View itemView)
        {
            super(itemView);
            this.rootView = itemView;

            boxView = itemView.findViewById(R.id.box_common_word);
            wordView = itemView.findViewById(R.id.tvWord);
            pronunciationView = itemView.findViewById(R.id.tvPronunciation);

            ImageView ivSpeak = itemView.findViewById(R.id.btn_view_word_speak);
            ImageView ivMore = itemView.findViewById(R.id.btn_view_word_more);
            ImageView ivPractice = itemView.findViewById(R.id.btn_view_word_practice);

            ivMore.setOnClickListener(new MoreClickListener(this, 1, activity));
            ivSpeak.setOnClickListener(new SpeakClickListener(this));
            ivPractice.setOnClickListener(new PracticeClickListener(1, this));
            itemView.setOnClickListener(new RuleDetailsClickListener(this, activity));
        }
    }

    // ====================================================================================================
    public static final class WordDiffCallback extends DiffUtil.Callback
    {
        public final ArrayList<WordEntry> oldWords;
        public final ArrayList<WordEntry> newWords;

        public WordDiffCallback(ArrayList<WordEntry> oldWords, ArrayList<WordEntry> newWords)
        {
            this.oldWords = oldWords;
            this.newWords = newWords;
        }

        @Override
        public int getOldListSize()
        {
            return oldWords.size();
        }

        @Override
        public int getNewListSize()
        {
            return newWords.size();
        }

        /**
         * Identity and content both use equals, so DiffUtil never reports a change: each entry is
         * either kept, or removed and inserted. For example, an edited entry that no longer equals
         * its old value is animated as a removal plus an insertion.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
        {
            return oldWords.get(oldItemPosition).equals(newWords.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
        {
            return oldWords.get(oldItemPosition).equals(newWords.get(newItemPosition));
        }
    }
}
