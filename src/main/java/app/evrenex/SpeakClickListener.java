/*
 * When the speaker icon is tapped, logs a speak event and reads aloud the text shown in the row's
 * word view.
 */
package app.evrenex;

import android.view.View;

import app.oxford.OxfordSoundManager;
import analytics.Analytics;

// Purpose: Speak the word of the row
// ====================================================================================================
public final class SpeakClickListener implements View.OnClickListener
{
    public final WordListAdapter.WordViewHolder holder;

    public SpeakClickListener(WordListAdapter.WordViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        Analytics.logEvent("speak_at_common", holder.wordView.getText().toString(), "common");
        // The text is read at click time, so it always matches the entry last bound to this
        // recycled holder.
        OxfordSoundManager.speakWord(holder.wordView.getText().toString());
    }
}
