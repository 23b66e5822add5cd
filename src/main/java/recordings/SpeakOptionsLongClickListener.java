/*
 * Long-press handler that opens the brief dictionary popup for the activity's current word entry.
 * The entry is cast to WordEntry, and returning true consumes the long press.
 */
package recordings;

import android.view.View;

import app.dictionary.DictionaryBriefPopup;
import app.words.WordEntry;

import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;

public final class SpeakOptionsLongClickListener implements View.OnLongClickListener {

	public final Speak2MeActivity activity;

	public SpeakOptionsLongClickListener(Speak2MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View it) {
		final Speak2MeActivity activity = this.activity;
		DictionaryBriefPopup popup = new DictionaryBriefPopup();
		popup.showEntry(activity, (WordEntry) activity.wordState.entry);
		return true;
	}
}
