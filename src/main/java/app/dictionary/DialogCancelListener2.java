package app.dictionary;

import android.content.DialogInterface;

import helpers.AnalyticsTracker;

// Stops listening and dismisses the popup when the speech dialog is cancelled.
public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
	public final SpeechPopup owner;

	public DialogCancelListener2(SpeechPopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Recognition is stopped before the popup goes away, so listening does not outlive the
		// dialog.
		AnalyticsTracker.stopListening();
		owner.dismiss();
	}
}
