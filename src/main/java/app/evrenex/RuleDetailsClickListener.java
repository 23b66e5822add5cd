/*
 * Handles a tap on a word row. It plays a sound, logs the event and opens the dictionary entry for
 * the row's word.
 */
package app.evrenex;

import android.app.Activity;
import android.view.View;

import app.audio.GameAudioManager;
import app.dictionary.DictionaryController;
import analytics.Analytics;
import app.words.WordEntry;
import app.words.WordStore;

// Purpose: Open the entry of the tapped word
// ====================================================================================================
public final class RuleDetailsClickListener implements View.OnClickListener
{
    public final Activity activity;
    public final WordListAdapter.WordViewHolder holder;

    public RuleDetailsClickListener(WordListAdapter.WordViewHolder holder, Activity activity)
    {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        GameAudioManager.getInstance().playSound(2);

        Analytics.logEvent("view_rule_details_word", holder.wordView.getText().toString(), "common");

        // The lookup uses the lowercased text shown in the word view, which WordListAdapter sets
        // from the definition HTML. When no entry contains that text, the tap only plays the sound
        // and logs.
        WordEntry entry = WordStore.getInstance().findEntryContaining(
                holder.wordView.getText().toString().toLowerCase());
        if (entry != null) DictionaryController.showEntry(activity, entry);
    }
}
