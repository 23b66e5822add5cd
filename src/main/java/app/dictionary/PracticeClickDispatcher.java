/*
 * Routes a click to one of five actions chosen by kind, and casts target to the matching type.
 * Kind 0 is the speech popup's back button, 1 reloads the home word of the day, 2 opens a practice
 * SpeechPopup for a word-list row, 3 forwards to Speak2MeActivity.onActionButtonClick, and any
 * other value cancels recording in SpeedyDetailsActivity. A target of the wrong type throws when
 * the view is clicked.
 */
package app.dictionary;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.home.HomeFragment;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;

import app.audio.GameAudioManager;
import app.binding.CardBinding;
import app.evrenex.AnswerCheckCallback;
import app.evrenex.WordListAdapter;
import app.words.WordEntry;
import analytics.Analytics;
import helpers.AnalyticsTracker;
import player.renderer.ConfirmPanelHiddenCallback;
import recording.AudioRecorder;
import recording.RecordingManager;

// Click listener shared by several screens; kind selects which action runs.
public final class PracticeClickDispatcher implements View.OnClickListener {

	public final int kind;
	public final Object target;

	public PracticeClickDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
		case 0: {
			SpeechPopup popup = (SpeechPopup) target;
			CardBinding cb = popup.binding;
			// Back first fades out the "yours" panel when it is showing, and
			// ConfirmPanelHiddenCallback runs at the end of the fade. Only a press with the panel
			// already hidden stops listening and dismisses the popup, the same steps as
			// DialogCancelListener2.
			if (cb.boxSpeechYours.getVisibility() == View.VISIBLE) {
				YoYo.with(Techniques.FadeOut).duration(500).onEnd(
								new ConfirmPanelHiddenCallback(popup))
						.playOn(cb.boxSpeechYours);
			} else {
				AnalyticsTracker.stopListening();
				popup.dismiss();
			}
			break;
		}
		case 1: {
			HomeFragment fragment = (HomeFragment) target;
			// Get new word of the day

			GameAudioManager.getInstance().playSound(2);
			fragment.loadWordOfTheDay();
			break;
		}
		case 2: {
			WordListAdapter.WordViewHolder holder = (WordListAdapter.WordViewHolder) target;
			// Practice the word
			Analytics.logEvent("practice_instantly",
				((WordEntry) holder.wordView.getTag()).getNormalizedKey(),
				"rule_details");

			// The wordView tag must be a WordEntry, or the cast throws.
			String word = ((WordEntry) holder.wordView.getTag()).getNormalizedKey();
			// AnswerCheckCallback is built from this row's holder and passed with the normalized
			// key to a fresh SpeechPopup.
			AnswerCheckCallback callback = new AnswerCheckCallback(holder);
			new SpeechPopup().show(word, callback);
			break;
		}
		case 3: {
			Speak2MeActivity activity = (Speak2MeActivity) target;
			activity.onActionButtonClick();
			break;
		}
		default: {
			SpeedyDetailsActivity activity = (SpeedyDetailsActivity) target;
			// Nothing happens unless a recording is in progress. If the recorder exists and has a
			// stop pending, that pending stop is cancelled; otherwise the recording itself is
			// cancelled.
			if (RecordingManager.isRecording()) {
				AudioRecorder recorder = RecordingManager.recorder;
				if (recorder != null && recorder.stopPending.get()) {
					activity.cancelPendingStop();
				} else {
					activity.cancelRecording();
				}
			}
			break;
		}
		}
	}
}
