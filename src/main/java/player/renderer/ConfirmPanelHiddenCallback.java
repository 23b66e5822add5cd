/*
 * Keeps a reference to the SpeechPopup so the animation callback can reach its view binding.
 */
package player.renderer;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

import app.dictionary.SpeechPopup;

/** Hides the pronunciation popup's recordings panel once its fade-out ends. */
public final class ConfirmPanelHiddenCallback implements YoYo.AnimatorCallback {
    public final SpeechPopup owner;

    public ConfirmPanelHiddenCallback(SpeechPopup owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
        // GONE rather than INVISIBLE, so the hidden panel also stops taking layout space.
        owner.binding.boxSpeechYours.setVisibility(View.GONE);
    }
}
