/*
 * Long-press handler that reads the activity's current input text and shows it in a brief
 * dictionary popup. Returning true consumes the long press, so no ordinary click follows.
 */
package recordings;

import android.view.View;

import app.dictionary.DictionaryBriefPopup;

import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;

public final class CopyTextLongClickListener implements View.OnLongClickListener {
	public final Speak2MeActivity activity;

	public CopyTextLongClickListener(Speak2MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		final Speak2MeActivity activity = this.activity;
		final String text = activity.binding.inputText.getText().toString();
		new DictionaryBriefPopup().show(
				activity,
				text);

		return true;
	}
}
