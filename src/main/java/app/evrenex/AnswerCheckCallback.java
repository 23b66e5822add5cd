/*
 * Grades a recognized answer against the word of one list row. It tints that row's box green on an
 * exact match and red otherwise. The expected word comes from the WordEntry that WordListAdapter
 * stores as the tag of the row's word view.
 */
package app.evrenex;

import com.galvator.galdalia.R;

import java.util.ArrayList;

import helpers.AnalyticsTracker;
import app.words.WordEntry;

// Purpose: Color the word box by whether the checked text matches the word
// ====================================================================================================
public final class AnswerCheckCallback extends AnalyticsTracker.BaseRecognitionListener
{
    public final WordListAdapter.WordViewHolder holder;

    public AnswerCheckCallback(WordListAdapter.WordViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onResult(String text)
    {
        int colorId;
        // Trimming and lowercasing turn " Apple" into "apple" before the exact comparison with the
        // normalized key.
        String spokenText = text.trim().toLowerCase();
        WordEntry holderEntry = (WordEntry) holder.wordView.getTag();

        String definition = holderEntry.getNormalizedKey();
        if (spokenText.equals(definition))
            colorId = R.color.green_trans;
        else
            colorId = R.color.red_trans;

        holder.boxView.setBackgroundResource(colorId);
    }

    @Override
    public void onListeningStarted()
    {
        // Ignore
    }

    @Override
    public void onPartialResults(ArrayList values)
    {
        // Ignore
    }
}
