/*
 * Hides the speech popup's language-switch panel once a YoYo animation reports its end, so the
 * panel stays visible for the whole fade-out.
 */
package app.dictionary;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

// Hides the language panel once its animation ends.
public final class HideAfterAnimationCallback implements YoYo.AnimatorCallback {
	public final SpeechPopup owner;

	public HideAfterAnimationCallback(SpeechPopup owner) {
		this.owner = owner;
	}

	@Override
	public final void call(Animator animator) {
		owner.binding.boxSpeechLangSwitch.setVisibility(View.GONE);
	}
}
